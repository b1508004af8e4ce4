/*
 * Watches page loads in the cash-buy web view. A finished page marks the activity restored once a
 * start time exists. A load error marks it restored, blanks the view and opens a dialog that can
 * close or post the stored URL and data again.
 */
package app.coin

import android.webkit.WebView
import app.crash.log.AppLog
import app.dialog.MessageDialog
import app.web.js.YoutubeWebViewClient
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityCashBuyBinding
import com.welreno.youberup.main.CashBuyActivity

class CashBuyWebViewClient(@JvmField val activity: CashBuyActivity) : YoutubeWebViewClient(activity, false) {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        AppLog.d("zx-CashBuyActivity", "onPageFinished: $url")
        // With startTime still 0, or the flag already true, a finished page changes nothing here.
        if (!activity.restoredFromState && activity.startTime > 0L) {
            activity.restoredFromState = true
        }
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        // The flag is set before the view is blanked, so the later onPageFinished for about:blank
        // finds it true and leaves it alone.
        activity.restoredFromState = true
        (activity.requireBinding() as ActivityCashBuyBinding).webView.loadUrl("about:blank")
        AppLog.d("zx-CashBuyActivity", "onReceivedError: $failingUrl")
        val dialog = MessageDialog(activity)
        dialog.setTitle(R.string.app_name)
        dialog.setMessage(R.string.network_error)
        dialog.setLeftTextAndClearAction(R.string.close)
        // Retry posts the original request again
        dialog.setRightButton(R.string.retry) {
            activity.mViewContainer.webView.postUrl(activity.cashUrl, activity.postData)
        }
        dialog.show()
    }
}
