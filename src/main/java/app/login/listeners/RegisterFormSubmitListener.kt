/*
 * Validates the full registration form on submit and, only if all checks pass, starts
 * RegisterFlowAction on the presenter with the email, password and verification code.
 */
package app.login.listeners

import android.view.View
import app.analytics.Analytics
import app.crash.network.NetworkChecker
import app.login.register.callbacks.RegisterFlowAction
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityRegisterBinding
import com.welreno.youberup.login.RegisterActivity

class RegisterFormSubmitListener(
    val activity: RegisterActivity,
    val binding: ActivityRegisterBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val email: String = binding.etEmail.text.toString()
        val password: String = binding.etPassword.text.toString()
        val confirm: String = binding.etPasswordConfirm.text.toString()
        val code: String = binding.etVerifyCode.text.toString()

        // Checks run top to bottom and stop at the first failure; the email format itself is not
        // validated here, only its emptiness and domain.
        when {
            !NetworkChecker.isConnected() -> {
                Analytics.instance.logEvent("sign_up_fail_wrong_network")
                activity.showItemAt(R.string.wifi_is_non_available_try_again)
            }
            email.isEmpty() -> activity.validateEmail("")
            // The domain is the text after the first "@", looked up in activity.items.
            !activity.items.contains(email.substringAfter("@")) -> {
                activity.showItemAt(R.string.current_email_not_support)
                Analytics.instance.logEvent("sign_up_fail_email_not_support")
            }
            // This is plain equality, so two empty password fields pass this check.
            password != confirm -> activity.showItemAt(R.string.password_not_same)
            // Besides showing the message, this branch calls setRefreshing(false) on the activity.
            !activity.agreedToPolicy -> {
                activity.setRefreshing(false)
                activity.showItemAt(R.string.accepte_services)
            }
            code.isEmpty() -> activity.showItemAt(R.string.verify_code_is_not_written)
            else -> activity.presenter.execute(block = RegisterFlowAction(email, password, code, activity.presenter))
        }
    }
}
