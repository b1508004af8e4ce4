/*
 * Handles a failed video-info request. The body becomes the error type and is logged to AppLog and
 * as a Logger warning. A PairAction with the user-info callback, the body and the response text is
 * then posted to the main thread.
 */
package app.youtube

import app.crash.log.AppLog
import app.net.ApiResult
import app.crash.thread.ui.MainThreadPoster
import app.logging.Logger
import app.net.callback.PairAction
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import lib.http.bodyString

class VideoInfoFailureHandler(
  private val callback: ResultCallback<YoutubeUserInfo>,
) : (ApiResult) -> Unit {

  override fun invoke(response: ApiResult) {
    val errorType = response.bodyString()
    AppLog.logger.log("YoutubeLoader-getVideoInfo-onFailure", "body=$errorType, response=$response")
    Logger.logWarn("YoutubeLoader-getVideoInfo-onFailure", "$errorType: $response")
    val action = PairAction(callback, errorType, "$response")
    MainThreadPoster.post(action)
  }
}
