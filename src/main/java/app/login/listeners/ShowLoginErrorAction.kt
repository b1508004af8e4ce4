/*
 * Shows a login error by writing the given string resource into forgotPasswordText, making that
 * view visible and disabling the login button. LoginSubmitListener passes it to activity.runOnUi.
 */
package app.login.listeners

import android.view.View
import com.welreno.youberup.databinding.ActivityLoginBinding
import com.welreno.youberup.login.LoginActivity

class ShowLoginErrorAction(
    val activity: LoginActivity,
    val messageResId: Int
) : () -> Unit {
    override fun invoke() {
        activity.apply {
            (binding as ActivityLoginBinding).apply {
                forgotPasswordText.visibility = View.VISIBLE
                forgotPasswordText.text = activity.getString(messageResId)
                loginButton.isEnabled = false
            }
        }
    }
}
