package app.config.update

import android.util.Log
import app.analytics.AppCore
import app.crash.log.LogWriter
import app.net.ApiResult
import java.io.File

/**
 * Logs a player-script download that failed; the file at dest stays for the next refresh.
 */
internal class DownloadResultLogger(private val dest: File) : (ApiResult) -> Unit {

  override fun invoke(result: ApiResult) {
    val msg = "download ${dest.absolutePath} fail, $result"
    if (AppCore.debugMode) {
      Log.w("api-Updater", msg)
    }
    LogWriter.write("[warn]api-Updater, $msg")
  }
}
