/*
 * Mirrors a web page's load progress onto the activity's progress bar, hiding the bar once the
 * page reports 100 and otherwise showing it with the current value.
 */
package app.coin

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.crash.log.AppLog
import com.welreno.youberup.main.CashBuyActivity

class CashBuyChromeClient(@JvmField val activity: CashBuyActivity) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        AppLog.d("zx-CashBuyActivity", "onProgressChanged: $newProgress")
        if (newProgress == 100) {
            activity.mViewContainer.progressBar.visibility = View.GONE
        } else {
            // The visibility is only written when it differs, so repeated progress reports keep
            // updating the value alone.
            if (activity.mViewContainer.progressBar.visibility != View.VISIBLE) {
                activity.mViewContainer.progressBar.visibility = View.VISIBLE
            }
            activity.mViewContainer.progressBar.progress = newProgress
        }
    }
}
