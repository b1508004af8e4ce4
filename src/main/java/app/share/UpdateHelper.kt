/*
 * Gathers update and navigation helpers: downloading an APK, handing it to the installer screen,
 * and opening URLs or the store page. downloadApk wraps its optional lambdas in a
 * ProgressListener, starts the request asynchronously with main-thread callbacks and returns it as
 * a handle. The open helpers turn start failures into a cannot_open_url toast.
 */
package app.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import com.syretor.android.framework.uix.apkinstall.ApkInstall
import com.welreno.youberup.R
import com.syretor.android.framework.SyretorApplication
import java.io.File
import app.net.ApiRequest
import app.net.ApiResult
import app.net.ApiClient as SupportHostDefaults
import app.net.listener.ProgressListener
import app.net.request.AbstractHttpRequest
import util.intent.IntentBuilder

object UpdateHelper {

    /**
     * Any null lambda turns its event into a no-op.
     */
    private class ApkDownloadCallback(
        private val onSuccess: ((File) -> Unit)?,
        private val onError: ((ApiResult) -> Unit)?,
        private val onProgress: ((Long, Long) -> Unit)?
    ) : ProgressListener {

        override fun onSuccess(result: File) {
            onSuccess?.invoke(result)
        }

        override fun onProgress(value: Long, total: Long) {
            onProgress?.invoke(value, total)
        }

        override fun onFailure(resp: ApiResult) {
            onError?.invoke(resp)
        }
    }

    /**
     * Evaluated once: the app-specific external Downloads folder, or internal files storage when
     * getExternalFilesDir returns null because external storage is unavailable.
     */
    val downloadDir: File =
        SyretorApplication.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: SyretorApplication.context.filesDir

    /**
     * Downloads the APK to [destDir] and returns the running request.
     *
     * Note: ApiRequest is generic, so the return type uses wildcards.
     */
    fun downloadApk(
        apkUrl: String,
        destDir: String,
        onSuccess: ((File) -> Unit)?,
        onError: ((ApiResult) -> Unit)?,
        onProgress: ((Long, Long) -> Unit)?
    ): ApiRequest<*, *> {
        // The file name is fixed, so every download targets the same path inside destDir.
        val destFile = File(destDir, "youberup.apk")

        val service = SupportHostDefaults

        val callback: ProgressListener = ApkDownloadCallback(onSuccess, onError, onProgress)

        @Suppress("UNCHECKED_CAST")
        val req = service.download(apkUrl, destFile, callback) as AbstractHttpRequest<*, *>
        // Set before executeAsync so the request is flagged for main-thread callbacks from its
        // first event.
        req.callbackOnMainThread = true
        req.executeAsync()
        return req
    }

    fun installApk(activity: Context, apkFile: File) {
        val absolutePath = apkFile.absolutePath
        // Cleared before launch, and again if launching fails, so no earlier callback stays
        // attached to the installer.
        ApkInstall.defaultCallback = null
        try {
            val intent = IntentBuilder.createIntent(activity, ApkInstall::class.java, arrayOf("apk_path" to absolutePath))
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            ApkInstall.defaultCallback = null
        }
    }

    fun openUrl(activity: Activity, url: String) {
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }.onFailure {
            Toast.makeText(activity, R.string.cannot_open_url, Toast.LENGTH_SHORT).show()
        }
    }

    fun openMarket(packageName: String) {
        try {
            SyretorApplication.context
                .startActivity(Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("market://details?id=$packageName")
                    // Restricts the intent to the package named by the google_play_package string;
                    // if that cannot be resolved, startActivity throws and the toast appears.
                    setPackage(SyretorApplication.context.getString(R.string.google_play_package))
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            })
        } catch (ex: Exception) {
            Toast.makeText(SyretorApplication.context, R.string.cannot_open_url, Toast.LENGTH_SHORT).show()
        }
    }

}
