/*
 * Parses a continuation response into videos using the next-page params, then runs the
 * player-config, robot and spam page checks. On the main thread it appends any videos to the page
 * and reports how many were found, 0 included. An exception from parsing or the checks instead
 * logs the failure and posts a PairAction with "video data parse fail" and the exception message.
 */
package app.youtube

import app.crash.log.AppLog
import app.net.ApiResult
import app.crash.thread.ui.MainThreadPoster
import app.logging.Logger
import app.net.callback.PairAction
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeNextPageInfo
import app.youtube.model.YoutubeUserInfo
import lib.http.bodyString

class VideoParseSuccessHandler(
  private val params: YoutubeNextPageInfo,
  private val callback: ResultCallback<Int>,
  private val page: YoutubeUserInfo
) : (ApiResult) -> Unit {

  override fun invoke(response: ApiResult) {
    val html = response.bodyString()
    try {
      val videoList = parseContinuation(html, params)
      hasNoYoutubePlayerConfig(html, params)
      isRobotCheckPage(html, params)
      isSpamCheckPage(html, params)
      MainThreadPoster.post {
        if (videoList.isNotEmpty()) {
          page.videos.addAll(videoList)
        }
        callback.onResult(videoList.size)
      }
    } catch (e: Exception) {
      val logger = AppLog.logger
      logger.log("YoutubeLoader-loadNextPageVideos-onSuccess", "video data parse fail.e=" + logger.stackTraceString(e))
      // A null exception message is sent as an empty string.
      val message = e.message ?: ""
      Logger.logWarn("YoutubeLoader-loadNextPageVideos-onSuccess", "video data parse fail: $message")
      val action = PairAction(callback, "video data parse fail", message)
      MainThreadPoster.post(action)
    }
  }
}
