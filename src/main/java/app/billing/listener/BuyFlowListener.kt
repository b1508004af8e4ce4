package app.billing.listener

import android.app.Activity
import app.crash.log.AppLog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import billing.BillingResult
import com.android.billingclient.api.SkuDetails
import billing.SkuDetailsResponseListener

class BuyFlowListener(
        private val manager: BillingManager,
        private val sku: String,
        private val activity: Activity
    ) : SkuDetailsResponseListener {

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        var launched = false
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // An OK response with a null or empty list falls through to the QUERY_ERROR report
            // below.
            if ((skuDetailsList ?: emptyList<SkuDetails>()).isNotEmpty()) {
                skuDetailsList?.forEach { skuDetails ->

                    if (skuDetails.sku == sku) {
                        // This runs once per matching entry, so duplicate skus would notify and
                        // launch the flow more than once.
                        manager.listener?.setupFinished()
                        launched = true

                        val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                        manager.playStoreBillingClient.launchBillingFlow(activity, flowParams)
                    }
                }
            }
        } else {
            AppLog.logger.error("BillingManagerImpl", billingResult.debugMessage)
        }
        // Fires whenever no entry matched sku, including OK responses, and reports the original
        // response code.
        if (!launched)
            manager.listener?.handlePurchaseFailed(BillingError.QUERY_ERROR, billingResult.responseCode, billingResult.debugMessage)
    }
}
