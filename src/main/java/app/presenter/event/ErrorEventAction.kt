/*
 * Carries an error type and message fixed at construction and shows them on a payment view as the
 * coin result.
 */
package app.presenter.event

import app.coin.view.PaymentView

class ErrorEventAction(private val errorType: String, private val errorMessage: String) : (PaymentView) -> Unit {

    override fun invoke(view: PaymentView) {
        view.showCoinResult(errorType, errorMessage)
    }
}
