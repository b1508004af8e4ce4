/*
 * On a failed upload result, deletes the log file and its backup, then logs an error with the tag
 * and the result.
 */
package app.analytics

import app.net.ApiResult
import app.crash.log.AppLog
import java.io.File

class LogUploadFailHandler(
  private val logFile: File,
  private val backupFile: File,
  private val tag: String
) : (ApiResult) -> Unit {
  override fun invoke(result: ApiResult) {
    logFile.delete()
    backupFile.delete()
    AppLog.error("LogReport", "$tag log upload fail. $result")
  }
}
