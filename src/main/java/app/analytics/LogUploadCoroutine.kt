/*
 * Uploads the crash logs and then the API logs, one after the other, with the same context, token
 * and debug flag.
 */
package app.analytics

import android.content.Context

suspend fun logUploadCoroutine(context: Context, accessToken: String, debug: Boolean) {
  LogUploader.upload(context, accessToken, debug, "crash")
  LogUploader.upload(context, accessToken, debug, "api")
}
