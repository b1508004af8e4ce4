/*
 * Validates the registration email before a verification code is requested and, when it is valid,
 * runs SendCodeAction for it on the activity's presenter.
 */
package app.login.listeners

import android.view.View
import app.analytics.Analytics
import app.crash.network.NetworkChecker
import app.login.register.callbacks.SendCodeAction
import com.welreno.youberup.R
import com.welreno.youberup.databinding.ActivityRegisterBinding
import com.welreno.youberup.login.RegisterActivity
import lib.util.Validators

class RegisterSubmitListener(
    val activity: RegisterActivity,
    val binding: ActivityRegisterBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val emailAddress: String = binding.etEmail.text.toString()
        // The checks run in order: connectivity, then emptiness, then Validators.isValidEmail,
        // then the domain after the first "@" against activity.items. The first failure shows its
        // message and stops.
        when {
            !NetworkChecker.isConnected() -> activity.showItemAt(R.string.wifi_is_non_available_try_again)
            emailAddress.isEmpty() -> activity.showItemAt(R.string.please_enter_email)
            !Validators.isValidEmail(emailAddress) -> activity.showItemAt(R.string.email_invalid)
            // Only this failure is logged to analytics.
            !activity.items.contains(emailAddress.substringAfter("@")) -> {
                Analytics.instance.logEvent("sign_up_fail_email_not_support")
                activity.showItemAt(R.string.current_email_not_support)
            }
            else -> activity.presenter.execute(block = SendCodeAction(emailAddress, activity.presenter))
        }
    }
}
