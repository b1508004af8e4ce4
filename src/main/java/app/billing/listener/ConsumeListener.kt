/*
 * Handles the result of consuming a purchase. On an OK response it loads the purchase-history row
 * for the order, marks it consumed, writes it back and passes it to the manager's
 * onPurchaseConsumed callback. Otherwise it logs a warning and reports a CONSUME_ERROR failure
 * with the response code and debug message.
 */
package app.billing.listener

import app.crash.log.AppLog
import billing.BillingClient
import billing.BillingResult
import billing.ConsumeResponseListener
import billing.Purchase
import com.welreno.youberup.base.work.db.AppDatabase

class ConsumeListener(
        private val purchase: Purchase,
        private val manager: BillingManagerImpl
    ) : ConsumeResponseListener {

    override fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String?) {
        var consumed = false
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            consumed = true
            val purchaseHistory = AppDatabase.getInstance().purchaseHistoryDao()
                .get(purchase.orderId)

            // A missing history row still counts as consumed, so in that case neither the consumed
            // callback nor the failure callback fires.
            purchaseHistory?.let {
                it.consumed = true
                AppDatabase.getInstance()
                    .purchaseHistoryDao()
                    .insertTask(it)

                manager.purchaseListener?.onPurchaseConsumed(it)
            }

        } else {
            AppLog.logger.warning("BillingManagerImpl", debugMessage)
        }

        if (!consumed)
            manager.purchaseListener?.onPurchaseFailed(BillingError.CONSUME_ERROR, billingResult.responseCode, billingResult.debugMessage)
    }
}
