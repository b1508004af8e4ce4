/*
 * Failure callback for the update check. Unless the result was canceled, it shows request_failed
 * through the presenter, and it dismisses the dialog in either case.
 */
package app.setting.changepwd

import app.net.ApiResult
import app.dialog.UpdateDialog
import com.welreno.youberup.setting.presenter.AboutPresenter
import com.welreno.youberup.R

class UpdateDismissLambda(
  private val presenter: AboutPresenter,
  private val dialog: UpdateDialog
) : Function1<ApiResult, Unit> {
  override fun invoke(p1: ApiResult) {
    val api = p1
    presenter.eventCallback {
      if (api.isCanceled().not()) {
        showError(R.string.request_failed)
      }
    }
    dialog.dismiss()
  }
}
