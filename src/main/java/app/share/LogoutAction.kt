/*
 * Signs the user out: closes the dialog, clears the shared account, stores is_login as false, then
 * starts LoginActivity.
 */
package app.share

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import app.config.UserAccountConfig
import app.state.SharedState
import com.welreno.youberup.login.LoginActivity

internal class LogoutAction(private val activity: Activity) : Function1<Dialog, Unit> {
    override fun invoke(it: Dialog) {
        it.dismiss()
        SharedState.current = null
        UserAccountConfig.getInstance().putBoolean("is_login", false)
        val mIntent = Intent(activity, LoginActivity::class.java)
        // NEW_TASK plus CLEAR_TASK wipes the old back stack, so Back cannot reach the signed-in
        // screens.
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity.startActivity(mIntent)
        activity.finish()
    }
}
