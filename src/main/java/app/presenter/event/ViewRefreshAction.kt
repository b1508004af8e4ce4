/*
 * Hides the loading indicator on a payment view; PublishTaskAction sends it as its last step after
 * publishing.
 */
package app.presenter.event

import app.coin.view.PaymentView

object ViewRefreshAction : (PaymentView) -> Unit {

    override fun invoke(view: PaymentView) {
        view.hideLoading()
    }
}
