/*
 * Calls the account repository's fetchBalance for an email after removing the connecting item from
 * the view. On success it hides loading, turns refreshing on and calls showDelay with 120. On
 * failure it turns refreshing off, shows a message built from the code and reason, and logs an
 * analytics event only for email_occupied.
 */
package app.login.register.callbacks

import app.base.ResultCallback
import app.analytics.Analytics
import app.analytics.AppCore
import app.ui.list.ListPresenterView
import com.welreno.youberup.login.presenter.RegisterPresenter
import lib.util.Extensions
import com.welreno.youberup.R

class SendCodeAction(private val email: String, 
    private val presenter: RegisterPresenter) : (ListPresenterView) -> Unit {
  override fun invoke(view: ListPresenterView) {
    view.removeItemAt(R.string.connecting)
    val currentTime = System.currentTimeMillis()
    AppCore.getService().getAccountRepository().fetchBalance(email, ResultCallback<Long>({
      result ->
      view.hideLoading()
      view.setRefreshing(true)
      view.showDelay(120L)
    }, {
      code, reason ->
      view.hideLoading()
      view.setRefreshing(false)
      view.hideLoading()
      view.showItemAt(Extensions.errorMessage(code, reason))
      if (code == "email_occupied") {
        Analytics.getInstance()!!.logEvent("sign_up_fail_email_existing")
      }
    }))
  }
}
