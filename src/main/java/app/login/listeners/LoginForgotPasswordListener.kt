/*
 * On click, starts ForgetPasswordActivity with an explicit intent from the login activity, leaving
 * the login screen on the back stack.
 */
package app.login.listeners

import android.content.Intent
import android.view.View
import com.welreno.youberup.login.ForgetPasswordActivity
import com.welreno.youberup.login.LoginActivity

class LoginForgotPasswordListener(
    val activity: LoginActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(Intent(activity, ForgetPasswordActivity::class.java))
    }
}
