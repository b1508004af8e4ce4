/*
 * Handles the result of acknowledging a purchase. On an OK response it marks the stored
 * purchase-history row for the order as acknowledged, saves it, passes it to the manager's
 * purchase listener and then asks the manager to consume the purchase. Any other response is
 * logged and reported as an ACKNOWLEDGE_ERROR failure.
 */
package app.billing.listener

import app.crash.log.AppLog
import billing.ResultListener
import billing.BillingClient
import billing.BillingResult
import billing.Purchase
import com.welreno.youberup.base.work.db.AppDatabase

class AcknowledgeListener(
    private val purchase: Purchase,
    private val manager: BillingManagerImpl
) : ResultListener {

    override fun onResult(billingResult: BillingResult) {
        var acknowledged = false
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            acknowledged = true

            val purchaseHistory = AppDatabase.getInstance().purchaseHistoryDao()
                .get(purchase.orderId)
            // If no history row exists for the orderId, no acknowledged callback fires, but
            // consumption still goes ahead and no failure is reported.
            purchaseHistory?.let {
                it.acknowledged = true
                AppDatabase.getInstance()
                    .purchaseHistoryDao()
                    .insertTask(it)
                manager.purchaseListener?.onPurchaseAcknowledged(it)
            }

            manager.consume(purchase)
        } else {
            AppLog.logger.debug("BillingManagerImpl", "acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}")
        }

        // This flag is set only on OK, so a failure is reported exactly when the response code was
        // not OK.
        if (!acknowledged)
            manager.purchaseListener?.onPurchaseFailed(BillingError.ACKNOWLEDGE_ERROR, billingResult.responseCode, billingResult.debugMessage)
    }
}
