/*
 * Shows a payment coin result with empty strings for both the error type and the message.
 */
package app.presenter.event

import app.coin.view.PaymentView

object EmptyErrorEventAction : (PaymentView) -> Unit {

    override fun invoke(view: PaymentView) {
        view.showCoinResult("", "")
    }
}
