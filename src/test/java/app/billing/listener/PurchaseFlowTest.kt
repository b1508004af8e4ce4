/*
 * Tests BillingManagerImpl's purchase flow against a StoreBillingService registered on the test
 * application. One callback object records each BillingCallback and PurchaseListener event as a
 * string in calls. Each test first initializes the manager and waits for the setup callback, then
 * launches a coins_100 purchase on a fresh activity. Tests that call StoreScreen.pay beforehand
 * expect a paid purchase, and StoreScreen.finish completes the store screen. Results are checked
 * in three places: the order of recorded calls, the store's acknowledged and consumed counters,
 * and the PurchaseHistory rows in AppDatabase, which connect() clears before each test.
 */
package app.billing.listener

import android.app.Activity
import android.os.Looper
import app.billing.db.PurchaseHistory
import billing.BillingClient
import billing.StoreScreen
import com.syretor.android.framework.TestApplication
import com.welreno.youberup.base.work.db.AppDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.billing.StoreBillingService

/**
 * A coin pack bought through BillingManagerImpl from the store's billing service (the stand-in),
 * with the callbacks StoreFragment acts on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PurchaseFlowTest {
    private lateinit var store: StoreBillingService
    private val manager = BillingManagerImpl()
    /**
     * Events in arrival order; failure entries carry the BillingError name and response code, so
     * one string comparison can match the whole outcome.
     */
    private val calls = mutableListOf<String>()
    /**
     * Holds each PurchaseHistory passed to onPurchaseConsumed, used to match the stored row's
     * order id.
     */
    private val consumed = mutableListOf<PurchaseHistory>()

    private val callback = object : BillingCallback, PurchaseListener {
        override fun onSetupFinished() { calls += "setup" }
        override fun onSetupFailed(error: BillingError, responseCode: Int, debugMessage: String) { calls += "setupFailed" }
        override fun onQuerySkuSuccess() { calls += "sku" }
        override fun onPurchaseUpdated(purchaseHistory: PurchaseHistory) { calls += "updated" }
        override fun onPurchaseFailed(billingError: BillingError, responseCode: Int, debugMessage: String) {
            calls += "failed $billingError $responseCode"
        }
        override fun onPurchaseAcknowledged(purchaseHistory: PurchaseHistory) { calls += "acknowledged" }
        override fun onPurchaseConsumed(purchaseHistory: PurchaseHistory) {
            calls += "consumed"
            consumed += purchaseHistory
        }
    }

    @Before
    fun connect() {
        // Clearing the tables keeps rows left by an earlier test out of the allTasks assertions.
        AppDatabase.getInstance().clearAllTables()
        store = StoreBillingService.register(RuntimeEnvironment.getApplication())
    }

    @After
    fun disconnect() = manager.disconnect()

    /** Runs the main looper, where the billing client answers, until [done]. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            // After 5 s this fails with the calls recorded so far, which shows where the flow
            // stopped.
            check(System.currentTimeMillis() < end) { "no answer, calls so far: $calls" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun launchPurchase(): Activity {
        manager.initialize(RuntimeEnvironment.getApplication(), callback)
        // Nothing is launched until setup has reported, and setup must be the only call at that
        // point.
        awaitMain { calls.isNotEmpty() }
        assertEquals(listOf("setup"), calls)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        manager.launchPurchaseFlow(activity, "coins_100", callback)
        // Returns once a second entry (the SKU query or a failure) is recorded; further callbacks
        // may still follow.
        awaitMain { calls.size > 1 }
        return activity
    }

    @Test
    fun unpaidPurchaseEndsInTheFailureCallbackAndNothingIsStored() {
        launchPurchase()
        awaitMain { calls.size > 2 }

        // Without a prior pay the expected sequence is setup, sku, then a failure with
        // USER_CANCELED, with no row stored and no acknowledge or consume reaching the store.
        assertEquals(listOf("setup", "sku", "failed PURCHASE_ERROR ${BillingClient.BillingResponseCode.USER_CANCELED}"), calls)
        assertEquals(emptyList<PurchaseHistory>(), AppDatabase.getInstance().purchaseHistoryDao().allTasks)
        assertEquals(0, store.acknowledged + store.consumed)
    }

    @Test
    fun paidPurchaseIsStoredAcknowledgedAndConsumedOnceAndReportedConsumedOnce() {
        StoreScreen.pay(store)
        val activity = launchPurchase()
        StoreScreen.finish(activity)
        awaitMain { "consumed" in calls }
        // One more idle drains callbacks queued after consumed, so an extra or duplicate event
        // would show in the list.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("setup", "sku", "updated", "acknowledged", "consumed"), calls)
        assertEquals(1, store.acknowledged)
        assertEquals(1, store.consumed)
        val stored = AppDatabase.getInstance().purchaseHistoryDao().allTasks
        assertEquals(listOf(consumed[0].orderId), stored.map { it.orderId })
        assertEquals("coins_100", stored[0].productId)
        assertTrue(stored[0].acknowledged && stored[0].consumed)
    }

    @Test
    fun aPurchaseTheStoreStillOwnsIsAcknowledgedAndConsumedOnceWhenBoughtAgain() {
        StoreScreen.pay(store)
        launchPurchase()
        // Buys the same product again while the first purchase was never finished. Only another
        // sku is expected in calls, with no updated or consumed callback, while the store still
        // counts exactly one acknowledge and one consume.
        manager.launchPurchaseFlow(Robolectric.buildActivity(Activity::class.java).setup().get(), "coins_100", callback)
        awaitMain { store.consumed > 0 }
        // The short sleep and idle give a duplicate acknowledge or consume time to reach the store
        // before the counters are read.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("setup", "sku", "sku"), calls)
        assertEquals(1, store.acknowledged)
        assertEquals(1, store.consumed)
    }
}
