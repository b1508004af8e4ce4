/*
 * Writes log messages to Android logcat only when AppCore.debugMode is on, and always to LogWriter
 * with a "[level]api-tag, " prefix. The per-level methods join their message parts with ";".
 * logAtLevel first builds one block from the tag, the CRLF-joined parts and any request params,
 * then routes it by number to a per-level method. The remaining entry points are thin aliases that
 * end in one of these.
 */
package app.logging

import android.util.Log
import app.analytics.AppCore
import app.crash.log.LogWriter
import common.ext.joinEntries

object Logger {

  fun logInfo(tag: String, vararg msg: String) {
    val logMsg = msg.joinToString(";")
    if (AppCore.debugMode) {
      Log.i("api-$tag", logMsg)
    }
    LogWriter.instance.write("[info]api-$tag, $logMsg")
  }

  fun logWarn(tag: String, vararg msg: String) {
    val logMsg = msg.joinToString(";")
    if (AppCore.debugMode) {
      Log.w("api-$tag", logMsg)
    }
    LogWriter.instance.write("[warn]api-$tag, $logMsg")
  }

  fun logWithParams(level: Int, tag: String, params: Map<String, String>?, vararg msg: String) {
    logAtLevel(level, tag, null, params, *msg)
  }

  fun log(level: Int, tag: String, params: Map<String, String>?, vararg msg: String) = logWithParams(level, tag, params, *msg)

  fun w(tag: String, vararg msg: String) = logWarn(tag, *msg)

  fun logSimple(level: Int, tag: String, vararg msg: String) {
    logAtLevel(level, tag, null, null, *msg)
  }

  /**
   * Levels 0 to 3 map to debug, info, warn and error. Any other level, including negatives, skips
   * logcat and writes the bare block to LogWriter. For tag "t", parts "a" and "b" and no params,
   * the block is "t:a\r\nb".
   */
  fun logAtLevel(level: Int, tag: String, durationsMs: Map<String, String>?, params: Map<String, String>?, vararg msg: String) {
    val message = StringBuilder("$tag:").apply {
      append(msg.joinToString("\r\n"))
      if (!params.isNullOrEmpty()) {
        append("\r\nrequest params:\r\n\t" + params.joinEntries("\r\n\t"))
      }
    }.toString()
    // every level above debug is also recorded under the "api" tag
    if (level > 0) {
      LogWriter.instance.record(message, "api")
    }
    when (level) {
      0 -> logDebug(tag, message)
      1 -> logInfo(tag, message)
      2 -> logWarn(tag, message)
      3 -> logError(tag, message)
      else -> LogWriter.instance.write(message)
    }
  }

  fun logError(tag: String, vararg msg: String) {
    val logMsg = msg.joinToString(";")
    if (AppCore.debugMode) {
      Log.e("api-$tag", logMsg)
    }
    LogWriter.instance.write("[error]api-$tag, $logMsg")
  }

  fun logDebug(tag: String, vararg msg: String) {
    val logMsg = msg.joinToString(";")
    if (AppCore.debugMode) {
      Log.d("api-$tag", logMsg)
    }
    LogWriter.instance.write("[debug]api-$tag, $logMsg")
  }
}
