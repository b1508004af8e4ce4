/*
 * Error callback for the reset-password call. It turns the error type into an analytics event and
 * logs it when there is one. Then it calls showProgress and shows a message built from the type
 * and the server message.
 */
package app.setting.changepwd

import app.analytics.Analytics
import app.ui.setting.view.SettingPresenterView
import com.welreno.youberup.setting.presenter.ChangePwdPresenter
import lib.util.Extensions

class PwdErrorHandler(private val presenter: ChangePwdPresenter, private val callback: SettingPresenterView) :
        (String, String) -> Unit {
    override fun invoke(tp: String, ms: String) {
        presenter.apply {
            // Types not listed, such as bad_token, log no event; bad_request and unknown_error
            // share one event.
            val event = when (tp) {
                "network_exception" -> "log_in_fail_wrong_network"
                "bad_account" -> "log_in_fail_email_ not_exist"
                "bad_password" -> "log_in_fail_wrong_password"
                "bad_request" -> "log_in_fail_others"
                "unknown_error" -> "log_in_fail_others"
                else -> null
            }
            event?.let { Analytics.instance.logEvent(it) }
        }
        callback.showProgress()
        callback.showStatus(Extensions.errorMessage(tp,ms))
    }
}
