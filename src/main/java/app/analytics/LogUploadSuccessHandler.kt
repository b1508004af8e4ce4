/*
 * Runs after a successful log upload. It deletes the uploaded file and its backup, removes the
 * sent records from the log database, and stores the upload time for this log type in preferences.
 */
package app.analytics

import android.content.Context
import androidx.core.content.edit
import app.net.ApiResult
import app.crash.log.AppLog
import app.crash.log.DeleteLogRequest
import app.crash.log.LogDatabase
import app.crash.log.LogRecord
import java.io.File
import kotlin.jvm.internal.Ref

class LogUploadSuccessHandler(
  private val logFile: File,
  private val backupFile: File,
  private val pendingLogs: Ref.ObjectRef<List<LogRecord>>,
  private val context: Context,
  private val logType: String,
  private val uploadTime: Long
) : (ApiResult) -> Unit {
  override fun invoke(result: ApiResult) {
    logFile.delete()
    backupFile.delete()
    // The list is read through the reference when the handler runs, so it is whatever value the
    // reference holds at that moment; a null or empty list skips the database delete.
    pendingLogs.element?.run {
      if (this.isNotEmpty()) {
        // A single negative id cancels the whole batch, so no record is deleted.
        val invalidElement = this.find { it.id < 0 }
        if (invalidElement != null) {
          AppLog.warn("LogDatabase", "deleteLog() fail: invalid record id.")
        } else {
          synchronized(LogDatabase.getInstance()) {
            try {
              LogDatabase.getInstance()
                  .deleteRecords(DeleteLogRequest(this))
            } catch (e: Exception) {
              AppLog.warn("LogDatabase", "deleteLog() fail: ${AppLog.stackTraceString(e)}")
            }
          }
        }
      }
    }

    // One key per log type, for example last_upload_time_crash.
    val prefs = context.getSharedPreferences("LogReport", Context.MODE_PRIVATE)
    prefs.edit {
      putLong("last_upload_time_$logType", uploadTime)
    }
    AppLog.info("LogReport", "$logType log upload success.")
  }
}
