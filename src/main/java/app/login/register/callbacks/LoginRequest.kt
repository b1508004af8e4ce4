/*
 * Sends the stored email and password through the account repository's resetPassword call for a
 * search screen. A single result callback routes the outcome to the login success or failure
 * handler, and both handlers share the same screen and presenter.
 */
package app.login.register.callbacks

import app.analytics.AppCore
import app.base.ResultCallback
import app.ui.list.ListSearchView
import com.welreno.youberup.login.presenter.LoginPresenter
import com.welreno.youberup.R

class LoginRequest(
    private val email: String,
    private val password: String,
    private val presenter: LoginPresenter
) : (ListSearchView) -> Unit {
    override fun invoke(screen: ListSearchView) {
        // The screen is changed before the repository call, so it reflects the pending request
        // before either handler runs.
        screen.removeItemAt(R.string.logging_in)

        AppCore.getService().accountRepository.resetPassword(
            email,
            password,
            ResultCallback(
                LoginSuccessHandler(screen, presenter),
                LoginFailureHandler(screen, presenter),
            )
        )
    }
}
