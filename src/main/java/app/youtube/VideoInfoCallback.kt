/*
 * Converts an API result into a YoutubeUserInfo for a ResultCallback. The body text goes to
 * parseVideoInfo, and either the parsed value or a failure label with the exception message is
 * wrapped in an action and posted through MainThreadPoster.
 */
package app.youtube

import android.util.Log
import app.analytics.AppCore
import app.crash.log.LogWriter
import app.crash.log.debugLog
import app.net.ApiResult
import app.crash.thread.ui.MainThreadPoster
import app.net.callback.ArgAction
import app.net.callback.PairAction
import app.net.callback.ResultCallback
import app.youtube.model.YoutubeUserInfo
import lib.http.bodyString as bodyText

internal class VideoInfoCallback(
    private val callback: ResultCallback<YoutubeUserInfo>
) : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {
        // The body is read outside the try, so a failure here reaches the caller of invoke rather
        // than the callback's failure path.
        val callbackData = result.bodyText()
        try {
            val userInfo = parseVideoInfo(callbackData)
            debugLog.info("YoutubeLoader-getVideoInfo-onSuccess: userInfo=$userInfo")
            MainThreadPoster.post(ArgAction(callback, userInfo))
        } catch (e: Exception) {
            debugLog.error("YoutubeLoader-getVideoInfo-onSuccess", "video data parse fail.e=${debugLog.throwableText(e)}")
            // A null message becomes an empty string, so the failure action never carries null.
            val message = e.message ?: ""
            val tag = "YoutubeLoader-getVideoInfo-onSuccess"
            // Warning goes to logcat only in debug builds, but is always written to the log file
            if (tag.isNotEmpty()) {
                val text = arrayOf("video data parse fail: $message").joinToString(";")
                if (AppCore.debugMode) {
                    Log.w("api-$tag", text)
                }
                LogWriter.write("[warn]api-$tag, $text")
            }
            MainThreadPoster.post(PairAction(callback, "video data parse fail", message))
        }
    }
}
