/*
 * Callback for an API result that records success in a shared boolean ref. On failure it writes a
 * warning with the analytics values and response through LogWriter, and also to Logcat when
 * AppCore.debugMode is set.
 */
package app.analytics.firebase

import android.util.Log
import app.analytics.AppCore
import app.analytics.upload.AnalyticsManager
import app.crash.log.LogWriter
import app.net.ApiResult
import kotlin.jvm.internal.Ref

class UploadResultHandler(
        private val success: Ref.BooleanRef,
        private val logger: AnalyticsManager,
        private val analyticsValues: String
) : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {
        // This is set on every call, so a later success overwrites an earlier failure in the
        // shared ref.
        success.element = result.isSuccessful

        if (!success.element) {
            val message = ArrayList<String>()
            message.add("upload data fail. analyticsValues:$analyticsValues, response: $result")
            // Joining a single-element list returns that message unchanged.
            val result = message.joinToString(";")

            if (AppCore.debugMode) {
                Log.w("api-${logger.tag}", result)
            }

            LogWriter.write("[warn]api-${logger.tag}, $result")
        }
    }
}
