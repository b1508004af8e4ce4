/*
 * Confirm action of the logout dialog. It dismisses the dialog, logs the event, removes WebView
 * cookies, then clears the stored account, the shared state and the login flag before moving to
 * the login screen.
 */
package app.setting

import android.app.Dialog
import android.content.Intent
import android.webkit.CookieManager
import app.analytics.Analytics
import app.config.MainConfig
import app.config.UserAccountConfig
import app.state.SharedState
import com.welreno.youberup.login.LoginActivity
import com.welreno.youberup.setting.SettingActivity

class LogoutConfirmLambda(private val activity: SettingActivity) : Function1<Dialog, Unit> {
  override fun invoke(dialog: Dialog) {
    dialog.dismiss()
    Analytics.getInstance().logEvent("setting_log_out")
    val manager: CookieManager = CookieManager.getInstance()
    manager.removeAllCookies(null)
    MainConfig.getInstance().setYoutubeAccount("")
    SharedState.current = null
    UserAccountConfig.getInstance().putBoolean("is_login", false)
    val target = Intent(activity, LoginActivity::class.java)
    // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the login screen
    // cannot reach the old session's screens.
    target.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
    activity.startActivity(target)
    activity.finish()
  }
}
