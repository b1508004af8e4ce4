/*
 * Shows the privacy policy screen and, on creation, hands a URL read from the coin repository's
 * session value to an external viewer through ACTION_VIEW. A storage permission result with
 * request code 101 starts a worker thread that replaces any earlier download with a new
 * DownloadManager request for downloadUrl. downloadId carries the enqueued id from one result to
 * the next so that the previous download can be removed first. onDestroy releases the web view
 * before the base class tears the activity down.
 */
package com.welreno.youberup.policy

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import app.analytics.AppCore
import com.welreno.youberup.BaseVBAppCompatActivity
import com.welreno.youberup.R
import com.welreno.youberup.YouberUp
import com.welreno.youberup.databinding.ActivityPrivacyPolicyBinding
import kotlin.concurrent.thread

class PrivacyPolicyActivity : BaseVBAppCompatActivity<ActivityPrivacyPolicyBinding>() {

    /**
     * -1 means no download is queued, and it is set back to -1 when DownloadManager is
     * unavailable.
     */
    var downloadId: Long = -1
    val storageRequestCode = 101
    val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    var downloadUrl: String = ""

    override fun onPermissionResult(requestCode: Int, result: Map<String, Boolean>) {
        super.onPermissionResult(requestCode, result)
        if (requestCode == storageRequestCode) {
            // A permission missing from the result map counts as denied.
            val storageGranted = result[storagePermission] ?: false
            if (storageGranted) {
                thread {
                    if (downloadId != -1L) {
                        // Cancels the earlier download, so a repeated grant does not leave two
                        // copies queued.
                        getSystemService(DownloadManager::class.java)?.remove(downloadId)
                    }
                    // With an empty URL nothing is enqueued, and downloadId keeps whatever value
                    // the removal step left.
                    if (downloadUrl.isNotEmpty()) {
                        downloadId = getSystemService(DownloadManager::class.java)?.run {
                            val destUri = Uri.parse(downloadUrl)
                            val request = DownloadManager.Request(destUri).apply {
                                setAllowedOverMetered(true)
                                setVisibleInDownloadsUi(true)
                                allowScanningByMediaScanner()
                                setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                // The saved file is named after the app_name string and placed in
                                // the public Downloads folder.
                                setDestinationInExternalPublicDir(
                                    Environment.DIRECTORY_DOWNLOADS,
                                    getString(R.string.app_name)
                                )
                            }
                            enqueue(request)
                        } ?: -1L
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var url = AppCore.service.coinRepository.session
        if(url.isNotEmpty()){
            val intent = Intent(Intent.ACTION_VIEW)
            // The start goes through an application context rather than this activity, so a new
            // task is needed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse(url)
            // Failures are only logged, for example when no app can handle the URI, and the
            // activity stays open.
            try {
                YouberUp.context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        binding.webView.release()
        super.onDestroy()
    }
}
