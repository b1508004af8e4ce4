package app.analytics

import android.content.Context

/**
 * Uploads crash logs first, then api logs, one after the other.
 */
suspend fun logUploadCoroutine(context: Context, accessToken: String, debug: Boolean) {
  LogUploader.getInstance().upload(context, accessToken, debug, "crash")
  LogUploader.getInstance().upload(context, accessToken, debug, "api")
}
