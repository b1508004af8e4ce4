/*
 * Validates the login form on submit and, only when every check passes, hands the username and
 * password to the activity's presenter as a LoginRequest.
 */
package app.login.listeners

import android.view.View
import app.analytics.Analytics
import app.crash.network.NetworkChecker
import app.login.register.callbacks.LoginRequest
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityLoginBinding
import com.welreno.youberup.login.LoginActivity

class LoginSubmitListener(
    val activity: LoginActivity,
    val binding: ActivityLoginBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val username: String = binding.usernameInput.text.toString()
        val passwordText: String = binding.passwordInput.text.toString()

        // Branches are tried in order and only the first failing one runs; analytics events are
        // logged only for the network and unsupported-domain failures.
        when {
            !NetworkChecker.isConnected() -> {
                activity.showItemAt(R.string.wifi_is_non_available_try_again)
                Analytics.instance.logEvent("log_in_fail_wrong_network")
            }
            // This case goes through runOnUi with ShowLoginErrorAction instead of showItemAt, and
            // it keeps an empty username from reaching the domain lookup.
            username.isEmpty() -> {
                activity.runOnUi(ShowLoginErrorAction(activity, R.string.please_enter_email))
            }
            !activity.emails.contains(username.substringAfter("@")) -> {
                Analytics.instance.logEvent("log_in_fail_others")
                activity.showItemAt(R.string.current_email_not_support)
            }
            // Only emptiness is checked; any non-empty password is sent.
            passwordText.isEmpty() -> {
                activity.showItemAt(R.string.password_length_illegal)
            }
            else -> {
                activity.presenter.execute(block = LoginRequest(username, passwordText, activity.presenter))
            }
        }
    }
}
