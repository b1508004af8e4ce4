/*
 * Handles the rate-us choice in the stars dialog: closes it, logs an analytics event, then sends
 * the user to the store listing, through the controller's market helper when the store app is
 * found, or else through a web page in the browser.
 */
package app.rating

import android.content.Context
import app.analytics.Analytics
import app.dialog.StarsDialog
import app.share.UpdateHelper

internal class RateUsClickAction(private val helper: SidebarController) : Function1<StarsDialog, Unit> {
    override fun invoke(it: StarsDialog) {
        it.dismiss()
        Analytics.instance.logEvent("rate_us_sidebar_go_gp")
        val context: Context = helper.activity
        val packageName = helper.googlePlayPackage
        // 8192: also match packages that are uninstalled but still have data kept
        var installed = false
        // An empty package name skips the lookup and counts as not installed.
        if (packageName.isNotEmpty()) {
            installed = try {
                context.packageManager.getApplicationInfo(packageName, 8192)
                true
            } catch (e: Exception) {
                false
            }
        }
        if (installed) {
            helper.openMarketOrFallback(helper.activity.packageName, "")
        } else {
            UpdateHelper.openUrl(helper.activity, "https://play.google.com/store/apps/details?id=com.welreno.youberup")
        }
    }
}
