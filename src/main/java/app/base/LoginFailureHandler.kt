/*
 * Handles a failed login for the welcome activity. It clears the shared session and the stored
 * login flag, logs an analytics event chosen by the failure type, then opens the login screen.
 */
package app.base

import app.analytics.Analytics
import app.config.UserAccountConfig
import app.state.SharedState
import com.welreno.youberup.WelcomeActivity

internal class LoginFailureHandler(
    private val activity: WelcomeActivity
) : (String, String) -> Unit {
    override fun invoke(type: String, errorMsg: String) {
        activity.apply {
            SharedState.current = null
            UserAccountConfig.instance.putBoolean("is_login", false)

            // Unknown errors and bad requests share one event. Any other type logs nothing but
            // still reaches the login screen.
            when (type) {
                "bad_account" -> {
                    Analytics.Providers.noop.logEvent("log_in_fail_email_ not_exist")
                }
                "bad_password" -> {
                    Analytics.Providers.noop.logEvent("log_in_fail_wrong_password")
                }
                "network_exception" -> {
                    Analytics.Providers.noop.logEvent("log_in_fail_wrong_network")
                }
                "unknown_error" -> {
                    Analytics.Providers.noop.logEvent("log_in_fail_others")
                }
                "bad_request" -> {
                    Analytics.Providers.noop.logEvent("log_in_fail_others")
                }
            }
            this.startLoginActivity()
        }
    }
}
