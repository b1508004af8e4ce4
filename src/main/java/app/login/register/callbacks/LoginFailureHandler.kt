/*
 * Handles a failed result for the search screen. It calls showProgress, then shows an error text
 * built from the type and message, and finally logs an analytics event chosen by the error type.
 */
package app.login.register.callbacks

import app.analytics.Analytics
import app.ui.list.ListSearchView
import com.welreno.youberup.login.presenter.LoginPresenter
import lib.util.Extensions

class LoginFailureHandler(
    private val screen: ListSearchView, private val presenter: LoginPresenter
) : (String, String) -> Unit {
    override fun invoke(errorType: String, errorMsg: String) {
        // This runs first, as in the success handler, so the screen is changed the same way
        // whichever outcome arrives.
        screen.showProgress()

        screen.showItemAt(Extensions.errorMessage(errorType, errorMsg))
        // Types not listed here still show the message but log no event. unknown_error and
        // bad_request log the same event name.
        when (errorType) {
            "bad_account" -> {
                with(presenter) { Analytics.instance.logEvent("log_in_fail_email_ not_exist") }
            }
            "bad_password" -> {
                with(presenter) { Analytics.instance.logEvent("log_in_fail_wrong_password") }
            }
            "network_exception" -> {
                with(presenter) { Analytics.instance.logEvent("log_in_fail_wrong_network") }
            }
            "unknown_error" -> {
                with(presenter) { Analytics.instance.logEvent("log_in_fail_others") }
            }
            "bad_request" -> {
                with(presenter) { Analytics.instance.logEvent("log_in_fail_others") }
            }
        }
    }
}
