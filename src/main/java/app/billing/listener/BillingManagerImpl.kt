/*
 * Wraps a billing client for one-off in-app purchases. initialize builds the client with this
 * object as its listener and starts the connection. The outcome arrives in onResult, which sets
 * setupFinished, and onDisconnected starts a new attempt. Purchase updates in onPurchasesUpdated
 * are saved as PurchaseHistory rows in the app database and reported to purchaseListener. They are
 * then acknowledged or consumed through the client, whose results go to listener objects that hold
 * this manager. initialize has to run first, because every other client call reads the lateinit
 * playStoreBillingClient.
 */
package app.billing.listener

import android.app.Activity
import android.content.Context
import app.crash.log.AppLog
import app.billing.db.PurchaseHistory
import billing.ProductHolder
import billing.BillingClient
import billing.ServiceListener
import billing.BillingResult
import billing.ConsumeParams
import billing.Purchase
import billing.PurchasesResponseListener
import billing.SkuPurchaseInfo
import com.welreno.youberup.base.work.db.AppDatabase
import org.json.JSONObject

class BillingManagerImpl : BillingManager, PurchasesResponseListener, ServiceListener {

    /**
     * Set only by initialize. Reading it earlier throws UninitializedPropertyAccessException, so
     * connectToService, disconnect and the purchase calls all need initialize first.
     */
    lateinit var playStoreBillingClient: BillingClient
    /**
     * Replaced on each launchPurchaseFlow, so only the latest caller hears purchase updates;
     * disconnect clears it along with listener.
     */
    var purchaseListener: PurchaseListener? = null
    var listener: BillingCallback? = null
    /**
     * Connection result: OK marks setup finished and calls onSetupFinished. Any other code is
     * logged and reported as INIT_ERROR with the code and debug message, and setupFinished is left
     * as it was.
     */
    override fun onResult(billingResult: BillingResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            setupFinished = true
            AppLog.debugLog.debug(TAG, "onBillingSetupFinished successfully")
            listener?.onSetupFinished()
        } else {
            AppLog.debugLog.error(TAG, "responseCode:" + responseCode + "->" + billingResult.debugMessage)
            listener?.onSetupFailed(BillingError.INIT_ERROR, responseCode, billingResult.debugMessage)
        }
    }

    /**
     * 初始化所有组件
     */
    override fun initialize(context: Context, listener: BillingCallback) {
        this.listener = listener
        val applicationContext = context.applicationContext
        if (applicationContext == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        } else {
            val billingClient = BillingClient.newBuilder(applicationContext)
                    .enablePendingPurchases() // build() throws without it
                    .setListener(this)
                    .build()
            this.playStoreBillingClient = billingClient
            connectToService()
        }
    }

    /**
     * Returns true when it started a connection attempt, whose result comes later to onResult.
     * Returns false when the client was already ready, and then nothing is started.
     */
    fun connectToService(): Boolean {
        AppLog.debugLog.debug(TAG, "connectToPlayBillingService")
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    override fun disconnect() {
        playStoreBillingClient.endConnection()
        listener = null
        purchaseListener = null
    }

    /**
     * Starts a reconnect at once and marks setup unfinished until the next OK result in onResult.
     */
    override fun onDisconnected() {
        connectToService()
        setupFinished = false
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {

        val responseCode = billingResult.responseCode

        var isPurchaseError = false
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            // Only the first purchase of the list is saved and handled; any further entries are
            // left untouched.
            if (!list.isNullOrEmpty()) {
                val purchase = list[0]
                val signature = purchase.signature
                val orderId = purchase.orderId
                val packageName = purchase.packageName
                val productId = purchase.sku
                val purchaseTime = purchase.purchaseTime

                // Any state other than PURCHASED is saved as PENDING, so the row holds one of
                // these two.
                val purchaseState =
                        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) Purchase.PurchaseState.PENDING else Purchase.PurchaseState.PURCHASED
                val purchaseToken = purchase.purchaseToken
                val purchaseHistory = PurchaseHistory(
                    signature,
                    orderId,
                    packageName,
                    productId,
                    purchaseTime,
                    purchaseState,
                    purchaseToken
                )
                // The row is written on the calling thread before the listener hears of it and
                // before any acknowledge or consume.
                AppDatabase.getInstance().purchaseHistoryDao().insertTask(purchaseHistory)
                purchaseListener?.onPurchaseUpdated(purchaseHistory)

                // An unacknowledged purchase is only sent for acknowledgement here. An
                // acknowledged one has its row marked and updated, is reported, and is consumed
                // right away.
                if (!purchase.isAcknowledged) {
                    acknowledge(purchase)
                } else {
                    purchaseHistory.acknowledged = true
                    AppDatabase.getInstance().purchaseHistoryDao().update(purchaseHistory)
                    purchaseListener?.onPurchaseAcknowledged(purchaseHistory)
                    consume(purchase)
                }
            }
            // an OK result without purchases is reported as a purchase error
            isPurchaseError = list.isNullOrEmpty()
        } else {
            // Already owned: the owned INAPP purchases are queried synchronously and each is
            // acknowledged or consumed. The call counts as no error, so no onPurchaseFailed is
            // sent.
            if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                val purchasesResult = playStoreBillingClient.queryPurchases(BillingClient.SkuType.INAPP)
                if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchases = purchasesResult.purchasesList
                    purchases?.indices?.forEach {
                        val purchase = purchases[it]
                        if (!purchase.isAcknowledged) {
                            acknowledge(purchase)
                        } else {
                            consume(purchase)
                        }
                    }
                }
                AppLog.debugLog.debug(TAG, billingResult.debugMessage)
                isPurchaseError = false
            } else {
                AppLog.debugLog.error(TAG, billingResult.debugMessage)
                isPurchaseError = true
            }
        }

        if (isPurchaseError) {
            purchaseListener?.onPurchaseFailed(
                BillingError.PURCHASE_ERROR,
                billingResult.responseCode,
                billingResult.debugMessage
            )
        }

    }

    /**
     * When setup has not finished, a connection attempt is started but not awaited. The detail
     * query for the single INAPP sku is sent at once, and its result goes to a BuyFlowListener
     * holding this manager, the sku and the activity.
     */
    override fun launchPurchaseFlow(activity: Activity, sku: String, listener: PurchaseListener) {
        this.purchaseListener = listener
        if (!setupFinished) {
            connectToService()
        }
        val skuDetailsParams = SkuPurchaseInfo.newBuilder()
                .setSkusList(listOf(sku))
                .setType(BillingClient.SkuType.INAPP)
                .build()
        AppLog.debugLog.debug(TAG, "querySkuDetailsAsync for inapp")
        playStoreBillingClient.querySkuDetailsAsync(skuDetailsParams, BuyFlowListener(this, sku, activity))
    }

    override fun acknowledgePurchase(purchaseHistory: PurchaseHistory) {
        val purchase = toPurchase(purchaseHistory)
        acknowledge(purchase)
    }

    override fun consumePurchase(purchaseHistory: PurchaseHistory) {
        val purchase = toPurchase(purchaseHistory)
        consume(purchase)
    }

    /**
     * True only between an OK onResult and the next onDisconnected.
     */
    var setupFinished: Boolean = false


    /**
     * A purchase without a token throws IllegalArgumentException before the client is called;
     * consume does the same.
     */
    fun acknowledge(purchase: Purchase) {
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val acknowledgePurchaseParams = ProductHolder.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        playStoreBillingClient.acknowledgePurchase(
            acknowledgePurchaseParams,
            AcknowledgeListener(purchase, this)
        )
    }

    fun consume(purchase: Purchase) {
        AppLog.debugLog.debug(TAG, "handleConsumablePurchasesAsync it is $purchase")
        val purchaseToken = purchase.purchaseToken
            ?: throw IllegalArgumentException("Purchase token must be set")
        val consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()

        playStoreBillingClient.consumeAsync(consumeParams, ConsumeListener(purchase, this))
    }

    /**
     * Rebuilds a Purchase from a stored row: the fields become a JSON object under the keys shown,
     * and the signature is passed beside it. JSONObject.put with a null value removes the key, so
     * a row with a null orderId yields JSON without orderId.
     */
    fun toPurchase(record: PurchaseHistory): Purchase {
        val jsonObject = JSONObject()
        jsonObject.put("orderId", record.orderId)
        jsonObject.put("packageName", record.packageName)
        jsonObject.put("productId", record.productId)
        jsonObject.put("purchaseTime", record.purchaseTime)
        jsonObject.put("purchaseState", record.purchaseState)
        jsonObject.put("purchaseToken", record.purchaseToken)
        jsonObject.put("acknowledged", record.acknowledged)
        return Purchase(jsonObject.toString(), record.signature)
    }

    companion object {
        private const val TAG = "BillingManagerImpl"
    }
}
