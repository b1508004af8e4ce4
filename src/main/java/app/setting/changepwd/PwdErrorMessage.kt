/*
 * Error callback for the login step of a password change: it calls showProgress, then shows a
 * string resource chosen by error type.
 */
package app.setting.changepwd

import app.ui.setting.view.SettingPresenterView
import com.welreno.youberup.setting.presenter.ChangePwdPresenter
import com.welreno.youberup.R

class PwdErrorMessage(private val callback: SettingPresenterView, private val presenter: ChangePwdPresenter) : (String, String) -> Unit {
    override fun invoke(tp: String, ms: String) {
        callback.showProgress()
        // string resource shown for each error type
        callback.showStatus(
                presenter.run {
                    // Any type not listed, such as bad_account, falls to unknown_error. Unlike
                    // PwdErrorHandler, the server message ms is never shown.
                    when (tp) {
                        "network_exception" -> R.string.network_exception
                        "bad_token" -> R.string.bad_token
                        "account_locked" -> R.string.account_locked
                        "bad_password" -> R.string.bad_password
                        "bad_request" -> R.string.bad_request
                        else -> R.string.unknown_error
                    }
                })
    }
}
