/*
 * Logs a payment-check failure with its error type and message under the zx-RecordPresenter tag,
 * and nothing reaches a view.
 */
package app.presenter.event

import app.crash.log.AppLog

object PaymentCheckErrorLogger : (String, String) -> Unit {

    override fun invoke(errorType: String, errorMsg: String) {
        AppLog.log("zx-RecordPresenter", "paymentCheck error errorType: $errorType, errorMsg: $errorMsg")
    }
}
