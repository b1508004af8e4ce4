/*
 * Web view client for the lucky draw page. Links ending in .apk are queued with the system
 * DownloadManager instead of being loaded. Load errors blank the page and log a failure event, and
 * each finished page logs a success event. It extends YoutubeWebViewClient, passing the activity
 * and false, and keeps its own reference to the web view that it blanks on error.
 */
package app.luckydraw

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.webkit.WebView
import app.analytics.Analytics
import app.web.js.YoutubeWebViewClient
import com.syretor.android.framework.uix.view.SyretorWebView
import com.welreno.youberup.R
import com.welreno.youberup.luckydraw.LuckyDrawActivity

class LuckyDrawWebViewClient(private val webView: SyretorWebView?, private val activity: LuckyDrawActivity?) : YoutubeWebViewClient(activity, false) {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true stops the web view from loading the .apk URL itself. It is returned even
        // when no DownloadManager is available, so the link then does nothing.
        return if (url.endsWith(".apk")) {
            val downloadManager = activity!!.getSystemService(DownloadManager::class.java)
            if (downloadManager != null) {
                val request = DownloadManager.Request(Uri.parse(url))
                request.allowScanningByMediaScanner()
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.setAllowedOverMetered(true)
                request.setVisibleInDownloadsUi(true)
                // The file goes into the public Downloads directory, named after the app.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, activity.getString(R.string.app_name))
                downloadManager.enqueue(request)
            }
            true
        } else {
            false
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        webView!!.loadUrl("about:blank")
        Analytics.getInstance()!!.logEvent(EVENT_POPUP_GO_FAILED)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        Analytics.getInstance()!!.logEvent(EVENT_POPUP_GO_SUC)
    }

    companion object {

        val EVENT_POPUP_GO_FAILED = "lucky_draw_popup_go_failed"
        val EVENT_POPUP_GO_SUC = "lucky_draw_popup_go_suc"
    }

}
