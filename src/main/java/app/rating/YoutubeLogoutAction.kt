/*
 * Logs out of YouTube: closes the dialog, clears all WebView cookies, empties the stored account,
 * logs an event and sends an account-change action.
 */
package app.rating

import android.app.Dialog
import android.webkit.CookieManager
import app.analytics.Analytics
import app.config.MainConfig
import com.syretor.android.framework.message.SyretorMessageManager

object YoutubeLogoutAction : (Dialog) -> Unit {
    override fun invoke(dg: Dialog) {
        dg.dismiss()
        CookieManager.getInstance().removeAllCookies(null)
        MainConfig.getInstance().youtubeAccount = ""
        Analytics.instance.logEvent("sidebar_youtube_log_out")
        SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_YOUTUBE_ACCOUNT_CHANGE")
    }
}
