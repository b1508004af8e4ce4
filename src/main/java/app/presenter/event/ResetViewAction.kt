/*
 * When invoked on a PaymentView, calls its showLoading.
 */
package app.presenter.event

import app.coin.view.PaymentView

object ResetViewAction :(PaymentView)->Unit{

    override fun invoke(view: PaymentView) {
        view.showLoading()
    }

}
