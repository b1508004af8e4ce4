/*
 * Registers an account from a list view. It removes the connecting item, then passes email,
 * password and code to the account repository's register. On success it hides loading and hands a
 * RegisterRequest to the presenter. On failure it hides loading, shows a message built from the
 * error type and reason, and logs a sign-up failure event chosen by type.
 */
package app.login.register.callbacks

import app.base.CompleteCallback as VoidResultCallback
import app.analytics.Analytics
import app.analytics.AppCore
import app.ui.list.ListPresenterView
import com.welreno.youberup.login.presenter.RegisterPresenter
import lib.util.Extensions
import com.welreno.youberup.R

class RegisterFlowAction(private val email: String, 
    private val password: String, private val code: String, 
    private val presenter: RegisterPresenter) : (ListPresenterView) -> Unit {
  override fun invoke(view: ListPresenterView) {
    view.removeItemAt(R.string.connecting)
    AppCore.getService().getAccountRepository().register(email, password,
        code, VoidResultCallback({
      view.hideLoading()
      // the first argument keeps its default value
      presenter.execute(block = RegisterRequest(email, password, presenter))
    }, {
      type, reason ->
      view.hideLoading()
      view.showItemAt(Extensions.errorMessage(type, reason))
      // Types not listed still show their message but log nothing; bad_request and unknown_error
      // log the same event.
      when (type) {
        "email_occupied" -> Analytics.getInstance()!!.logEvent("sign_up_fail_email_existing")
        "bad_request" -> Analytics.getInstance()!!.logEvent("sign_up_fail_others")
        "bad_email_code" -> Analytics.getInstance()!!.logEvent("sign_up_fail_wrong_code")
        "network_exception" -> Analytics.getInstance()!!.logEvent("sign_up_fail_wrong_network")
        "unknown_error" -> Analytics.getInstance()!!.logEvent("sign_up_fail_others")
      }
    }))
  }
}
