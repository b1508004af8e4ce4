package billing

import android.app.Activity
import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.billing.StoreBillingService

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnpaidPurchaseTest {

    /** Runs the main looper until [done], while the client's workers answer. */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer from the billing client" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    @Test
    fun purchaseTheStoreDoesNotPayForEndsCancelledAndOwnsNothing() {
        val app = RuntimeEnvironment.getApplication()
        val store = StoreBillingService.register(app)
        val updates = mutableListOf<Pair<Int, List<Purchase>?>>()
        val client = BillingClient.newBuilder(app).enablePendingPurchases()
            .setListener { result, purchases -> updates += result.responseCode to purchases }
            .build()

        var setup: Int? = null
        client.startConnection(object : ServiceListener {
            override fun onResult(billingResult: BillingResult) { setup = billingResult.responseCode }
            override fun onDisconnected() {}
        })
        awaitMain { setup != null }
        assertEquals(BillingClient.BillingResponseCode.OK, setup)
        assertTrue(client.isReady)

        var details: List<SkuDetails>? = null
        val params = SkuPurchaseInfo.newBuilder().setSkusList(listOf("coins_100")).setType(BillingClient.SkuType.INAPP).build()
        client.querySkuDetailsAsync(params) { _, list -> details = list }
        awaitMain { details != null }
        assertEquals(listOf("coins_100"), details!!.map { it.sku })

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val flow = SkuDetailsRequest.newBuilder().setSkuDetails(details!![0]).build()
        val launched = client.launchBillingFlow(activity, flow)

        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, launched.responseCode)
        assertEquals(listOf(BillingClient.BillingResponseCode.USER_CANCELED to null), updates)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(emptyList<Purchase>(), client.queryPurchases(BillingClient.SkuType.INAPP).purchasesList)
        assertEquals(0, store.acknowledged + store.consumed)
        client.endConnection()
    }
}
