/*
 * Rate-us action. It dismisses the star dialog, logs the event, then opens this app's store page.
 * It uses the market app when the package named in google_play_package is installed, and the store
 * web page otherwise.
 */
package app.setting

import app.analytics.Analytics
import app.dialog.StarsDialog
import app.share.UpdateHelper
import com.welreno.youberup.setting.AboutActivity
import com.welreno.youberup.R

class RateOnPlayLambda(private val activity: AboutActivity) : Function1<StarsDialog, Unit> {
  override fun invoke(dialog: StarsDialog) {
    dialog.dismiss()
    Analytics.getInstance().logEvent("rate_us_about_go_gp")
    val pkg = activity.getString(R.string.google_play_package)
      val isInstalled = if (pkg.isNotEmpty()) {
        try {
          // getApplicationInfo throws when the package is absent, and the catch turns that into
          // false.
          activity.packageManager.getApplicationInfo(pkg, 0)
          true
        } catch (e: Exception) {
          false
        }
      } else {
        false
      }

      if (isInstalled) {
        UpdateHelper.openMarket(activity.packageName)
      } else {
        UpdateHelper.openUrl(activity,
          "https://play.google.com/store/apps/details?id=com.welreno.youberup")
      }
  }
}
