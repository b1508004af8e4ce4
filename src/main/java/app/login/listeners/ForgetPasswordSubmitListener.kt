/*
 * Validates the forgot-password email on submit and, when it passes, asks the activity's presenter
 * to run SendVerificationCode for that address.
 */
package app.login.listeners

import android.view.View
import app.crash.network.NetworkChecker
import app.login.register.callbacks.SendVerificationCode
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityForgetPasswordBinding
import com.welreno.youberup.login.ForgetPasswordActivity

class ForgetPasswordSubmitListener(
    val activity: ForgetPasswordActivity,
    val binding: ActivityForgetPasswordBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val emailAddress: String = binding.emailInput.text.toString()
        // Checks run in order and stop at the first failure: connectivity first, then the mail
        // domain.
        if (!NetworkChecker.isConnected()) {
            activity.showItem(R.string.wifi_is_non_available_try_again)
        } else if (!activity.emails.contains(emailAddress.substringAfter("@"))) {
            activity.showItem(R.string.current_email_not_support)
            (activity.binding as ActivityForgetPasswordBinding).submitButton.isEnabled = false
        } else {
            // The leading flag argument is left at its default value
            activity.presenter.execute(block = SendVerificationCode(emailAddress))
        }
    }
}
