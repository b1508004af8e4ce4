/*
 * Records an uncaught exception in the app's crash log, then hands it on to the application. It
 * unwraps a reflective wrapper exception and tags the message with the app signature. It writes
 * device info only when the log file is new or empty. It then appends an entry with timestamp,
 * stack trace, version code, locale and session info. Last, it passes the original thread and
 * throwable to the application's own handler.
 */
package app.crash

import android.os.Build
import app.crash.log.AppLog
import app.log.LogFormatter
import com.syretor.android.framework.SyretorApplication
import com.syretor.android.framework.utils.DeviceUtils
import java.lang.reflect.InvocationTargetException

//处理未捕获异常
class CrashHandler(val app: SyretorApplication) :Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        var paramsErrInfo=e
        //处理反射间接调用
        if (paramsErrInfo is InvocationTargetException) {
            // If targetException is null, the original throwable stays the one that gets logged.
            paramsErrInfo = paramsErrInfo.targetException ?: e
        }
        //错误日志中加入app签名，异常目标信息加入app签名
        val appSignature = DeviceUtils.getAppSignature()
        // A null message makes the check yield null rather than false, so it is skipped. A message
        // that already ends in the tag is not tagged twice. For example, message "boom" with
        // signature S becomes "boom(S)".
        if (paramsErrInfo!!.message?.contains("($appSignature)") == false) {
            with(app) { paramsErrInfo.replaceMessage(paramsErrInfo.message + "($appSignature)") }
        }
        // 崩溃日志文件
        val file = AppLog.logFile()
        val sb = StringBuilder()
        // The device header goes in only once per log file, ahead of its first entry.
        if (!file.exists() || file.length() == 0L) {
            sb.append(DeviceUtils.getDeviceInfo() + "--------------------------------\r\n\r\n")
        }
        //获取app版本
        var versionCode = 0L
        // If the lookup fails for any reason, versionCode stays 0 in the entry.
        try {
            val packageInfo= app.packageManager.getPackageInfo(app.packageName,0)
            versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
        }
        val crashInfo = LogFormatter.format(
            AppLog.timestamp(System.currentTimeMillis()),
            AppLog.stackTraceOf(paramsErrInfo), versionCode,
            app.getLocaleLanguage(),AppLog.sessionInfo(),""
        )
        sb.append(crashInfo)
        val crashMessageNew = sb.toString()
        file.appendText(crashMessageNew)

        //统一将错误信息加入app签名
        if (paramsErrInfo?.message != e?.message) {
            // Only an unwrapped cause differs here, so the outer throwable gets the inner's tagged
            // message before being passed on.
            with(app) { e!!.replaceMessage(paramsErrInfo?.message ?: "null($appSignature)") }
        }
        // Both arguments are asserted non-null, so a null thread or throwable throws here.
        app.handleUncaughtException(t!!, e!!)
    }
}
