/*
 * Builds a log report of the given type, zips it into the cache directory and sends it as a
 * multipart upload, unless the previous upload of that type was too recent. Crash reports use the
 * existing crash file. Any other type is rebuilt from LogDatabase rows into a fresh text file
 * headed by device info. The success and failure handlers receive the zip, the log file and the
 * type, and the success handler also gets the queried rows and the check timestamp, so what
 * happens after the request is left to them.
 */
package app.analytics

import android.content.Context
import android.content.res.Resources
import android.os.Build
import app.config.update.ApiConfig
import app.crash.log.AppLog
import app.crash.log.LogDatabase
import app.crash.log.LogRecord as LogEntry
import app.crash.log.LogQuery
import app.crash.log.LogWriter
import app.crash.zip.FileZipper
import app.net.ApiClient
import com.syretor.android.framework.utils.DeviceUtils
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.util.HashMap
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import lib.web.submit

object LogUploader : CoroutineScope {

    override val coroutineContext: CoroutineContext = EmptyCoroutineContext

    fun upload(context: Context, productFlavor: String, isDebug: Boolean, reportType: String) {
        AppLog.debugLog.info("LogReport", "check and upload $reportType log ...")

        // The interval is in hours from remote config: a missing value gives 168 (one week), any
        // negative value falls back to 168, and 0 skips the check entirely.
        val crashUploadIntervalTime = ApiConfig.getConfig().getInt("crash_upload_interval_time", 7 * 24).let {
            if (it < 0) 7 * 24 else it
        }
        val currentTimeStamp = System.currentTimeMillis()
        // 若crashUploadIntervalTime = 0 则立即上传
        if (crashUploadIntervalTime > 0) {
            // The value is read through getAll with a safe cast, so a non-Long value gives null;
            // like a missing key it then defaults to now, which makes the check below false and
            // lets the upload go ahead.
            val lastUploadTimeStamp = context.getSharedPreferences("LogReport", Context.MODE_PRIVATE).all?.get("last_upload_time_$reportType") as? Long
                    ?: currentTimeStamp
            // Cancels only when the clock is past the stored time by less than the interval; with
            // 168 hours the window is 604,800,000 ms, and a clock earlier than the stored time
            // lets the upload proceed.
            if (currentTimeStamp > lastUploadTimeStamp && currentTimeStamp - lastUploadTimeStamp < 1L * 60 * 60 * 1000 * crashUploadIntervalTime) {
                AppLog.debugLog.info("LogReport", "time limit, cancel $reportType log upload!")
                return
            }
        }

        var logs: MutableList<LogEntry>? = null
        // For crash reports logs stays null, so the success handler's ref is left without an
        // element.
        val logFile: File = if (reportType == "crash") {
            AppLog.debugLog.crashFile()
        } else {
            AppLog.debugLog.getLogFile("$reportType.log").also {
                // Removes any file left from an earlier run, so an empty query leaves no file and
                // the upload is cancelled below.
                it.delete()
                val list = ArrayList<LogEntry>()
                // The query runs under the LogDatabase monitor; a failure is only logged, and
                // whatever the list holds is still used.
                synchronized(LogDatabase) {
                    try {
                        LogDatabase.query(LogQuery(reportType, list))
                    } catch (e: Exception) {
                        AppLog.debugLog.error("LogDatabase", "queryLog() fail: ${AppLog.debugLog.stackTraceOf(e)}")
                    }
                }
                if (list.isNotEmpty()) {
                    val sb = StringBuilder(DeviceUtils.getDeviceInfo() + "--------------------------------\r\n\r\n")
                    // only the newest 500 entries are written
                    if (list.size <= 500) {
                        for (entry in list) {
                            sb.append(entry.toString())
                        }
                    } else {
                        // With 800 entries this writes indices 300 through 799.
                        for (index in list.size - 500 until list.size) {
                            sb.append(list[index].toString())
                        }
                    }
                    it.parentFile?.mkdirs()
                    it.delete()
                    var channel: FileChannel? = null
                    try {
                        // Appending is off and the file was just deleted, so it holds only this
                        // report; force(true) pushes the bytes to storage before the zip reads the
                        // file.
                        channel = FileOutputStream(it, false).channel
                        channel.write(ByteBuffer.wrap(sb.toString().toByteArray(Charsets.UTF_8)))
                        channel.force(true)
                    } catch (e: Exception) {
                        LogWriter.debugLog.error("writeToFile", LogWriter.debugLog.stackTraceOf(e))
                    } finally {
                        // Close errors are swallowed so the finally block cannot throw over the
                        // write result.
                        runCatching { channel?.close() }
                    }
                }
                // Rows are kept for the success handler even when the list is empty.
                logs = list
            }
        }

        // A missing or zero-length file means nothing to send, so the method only logs and ends.
        if (!logFile.exists() || logFile.length() == 0L) {
            AppLog.debugLog.info("LogReport", "no log, cancel $reportType upload!")
        } else {
            // zip
            val zipFile = File(context.cacheDir, "$reportType.zip").apply { delete() }

            try {
                FileZipper.zip(logFile, zipFile)
            } catch (e: Exception) {
                // On a zip failure both files are deleted and no request is made.
                logFile.delete()
                zipFile.delete()
                AppLog.debugLog.warn("LogReport", "$reportType log zip exception, cancel upload: ${AppLog.debugLog.stackTraceOf(e)}")
                return
            }

            // upload
            val params = HashMap<String, String>().apply {
                // Sends the version code as a string: longVersionCode from API 28, versionCode
                // before that, and "0" if the lookup throws.
                put("version", (try {
                    val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        packageInfo.versionCode.toLong()
                    }
                } catch (e: Exception) {
                    0L
                }).toString())

                // Uses the first system locale rather than the app's; language en with country US
                // becomes en_us, and a locale with no country sends just the language.
                put("locale", Resources.getSystem().configuration.let { configuration ->
                    val locales = ArrayList<Locale>()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        for (i in 0 until configuration.locales.size()) {
                            locales.add(configuration.locales[i])
                        }
                    } else {
                        locales.add(configuration.locale)
                    }
                    locales[0]
                }.let {
                    if (it.country.isEmpty()) {
                        it.language
                    } else {
                        "${it.language}_${it.country.lowercase(Locale.US)}"
                    }
                })

                put("origin", if (isDebug) "android_test" else "android")
                put("type", reportType)
                put("channel", productFlavor)
            }

            // The host follows AppCore.debugMode, independently of isDebug, which only sets
            // origin.
            val location: String = if (AppCore.debugMode) "https://api-test.service.example" else "https://api.service.example"

            val uploadLogUrl = location + "/api/v1" + "/settings/crash"
            // The zip goes under the form field file with params as extra fields; the ref's
            // element is set only when logs is non-null.
            ApiClient.upload(uploadLogUrl, hashMapOf("file" to zipFile), null)
                    .setParams(params)
                    .setFailureCallback(LogUploadFailHandler(zipFile, logFile, reportType))
                    .setSuccessCallback(LogUploadSuccessHandler(zipFile, logFile, Ref.ObjectRef<List<LogEntry>>().apply { logs?.let { element = it } }, context, reportType, currentTimeStamp))
                    .submit(!isDebug)
        }
    }
}
