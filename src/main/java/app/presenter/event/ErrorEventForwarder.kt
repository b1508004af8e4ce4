/*
 * Holds an error type and message and, when invoked, shows them as a toast on the payment view
 * rather than as a coin result.
 */
package app.presenter.event

import app.coin.view.PaymentView

class ErrorEventForwarder(private val errorType: String, private val errorMessage: String) : (PaymentView) -> Unit {

    override fun invoke(view: PaymentView) {
        view.showToast(errorType, errorMessage)
    }
}
