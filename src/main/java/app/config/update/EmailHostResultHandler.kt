/*
 * Handles an ApiResult by appending each string in the JSON "site" array to the caller's host list
 * and saving the update time in ApiConfig. Failed results and parse errors are only logged, and
 * debug builds also write them to logcat.
 */
package app.config.update

import android.util.Log
import app.analytics.AppCore
import app.crash.log.LogWriter
import app.net.ApiResult
import lib.http.bodyString as getContentAsString
import org.json.JSONObject

internal class EmailHostResultHandler(private val hosts: MutableList<String>): (ApiResult) -> Unit {

  override fun invoke(result: ApiResult) {
    if (!result.isSuccessful()) {
      "update support email host fail, $result".warnLog()
      return
    }

    try {
      val json = JSONObject(result.getContentAsString())
      val sites = json.getJSONArray("site")

      for (index in 0 until sites.length()) {
        // Hosts are appended, not replaced, so entries already in the list stay there. A parse
        // error partway through keeps the hosts added before it and skips saving the time.
        hosts.add(sites.getString(index))
      }

      if (hosts.isEmpty()) {
        "new support email host list is empty.".infoLog()
      }

      ApiConfig.instance.putLong("email_host_update_time", System.currentTimeMillis())
    } catch(e: Exception) {
      "parse support email host fail, $e".warnLog()
    }
  }

  private fun String.warnLog() {
    val msg = arrayOf(this).joinToString(";")
    if (AppCore.debugMode) {
      Log.w("api-Updater", msg)
    }
    LogWriter.write("[warn]api-Updater, $msg")
  }

  private fun String.infoLog() {
    val msg = arrayOf(this).joinToString(";")
    if (AppCore.debugMode) {
      Log.i("api-Updater", msg)
    }
    LogWriter.write("[info]api-Updater, $msg")
  }
}
