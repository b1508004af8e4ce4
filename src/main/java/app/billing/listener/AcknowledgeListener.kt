package app.billing.listener

import app.crash.log.AppLog
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import billing.BillingResult
import com.android.billingclient.api.Purchase
import com.welreno.youberup.base.work.db.AppDatabase

class AcknowledgeListener(
    private val purchase: Purchase,
    private val manager: BillingManager
) : AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        var acknowledged = false
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            acknowledged = true

            val purchaseHistory = AppDatabase.getInstance().purchaseHistoryDao()
                .get(purchase.orderId)
            // Without a stored history row for orderId, the flag update and the acknowledged
            // callback are skipped.
            purchaseHistory?.let {
                it.acknowledged = true
                AppDatabase.getInstance()
                    .purchaseHistoryDao()
                    .insertTask(it)
                manager.listener?.handlePurchaseAcknowledged(it)
            }

            // Consumption always follows a successful acknowledge, whether or not a history row
            // was found.
            manager.consumePurchase(purchase)
        } else {
            AppLog.logger.debug("BillingManagerImpl", "acknowledgeNonConsumablePurchasesAsync response is ${billingResult.debugMessage}")
        }

        // Reached only on a non-OK response, which is logged at debug level above.
        if (!acknowledged)
            manager.listener?.handlePurchaseFailed(BillingError.ACKNOWLEDGE_ERROR, billingResult.responseCode, billingResult.debugMessage)
    }
}
