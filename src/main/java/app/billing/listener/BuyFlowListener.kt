/*
 * Receives the SKU details queried for one product id and starts the purchase for it. On an OK
 * response it scans the list for the entry whose sku equals the requested one, signals query
 * success to the manager's purchase listener and launches the billing flow on the given activity.
 * If the response is not OK, the list is null or empty, or no entry matches, it reports a
 * QUERY_ERROR failure.
 */
package app.billing.listener

import android.app.Activity
import app.crash.log.AppLog
import billing.BillingClient
import billing.SkuDetailsRequest
import billing.BillingResult
import billing.SkuDetails
import billing.SkuDetailsResponseListener

class BuyFlowListener(
        private val manager: BillingManagerImpl,
        private val sku: String,
        private val activity: Activity
    ) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        var launched = false
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            if ((skuDetailsList ?: emptyList<SkuDetails>()).isNotEmpty()) {
                skuDetailsList?.forEach { skuDetails ->

                    if (skuDetails.sku == sku) {
                        manager.purchaseListener?.onQuerySkuSuccess()
                        launched = true

                        val flowParams = SkuDetailsRequest.newBuilder().setSkuDetails(skuDetails).build()
                        manager.playStoreBillingClient.launchBillingFlow(activity, flowParams)
                    }
                }
            }
        } else {
            AppLog.logger.error("BillingManagerImpl", billingResult.debugMessage)
        }
        // When the response was OK but no sku matched, the failure still carries the OK response
        // code, so callers must not treat the code alone as the cause.
        if (!launched)
            manager.purchaseListener?.onPurchaseFailed(BillingError.QUERY_ERROR, billingResult.responseCode, billingResult.debugMessage)
    }
}
