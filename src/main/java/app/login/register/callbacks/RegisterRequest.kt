/*
 * Sends the email and password through the account repository's resetPassword call for a presenter
 * view. The result goes to the register success or failure handler through one result callback.
 */
package app.login.register.callbacks

import app.analytics.AppCore
import app.base.ResultCallback
import app.ui.list.ListPresenterView
import com.welreno.youberup.login.presenter.RegisterPresenter

class RegisterRequest(
    private val email: String,
    private val password: String,
    private val presenter: RegisterPresenter,
) : (ListPresenterView) -> Unit {

    override fun invoke(screen: ListPresenterView) {

        // No screen update happens before the call, unlike the login request. Note the argument
        // orders: the success handler takes the presenter first, and the failure handler takes the
        // screen first.
        AppCore.getService().accountRepository.resetPassword(
            email,
            password,
            ResultCallback(
                RegisterSuccessHandler(presenter, screen),
                RegisterFailureHandler(screen, presenter),
            )
        )
    }
}
