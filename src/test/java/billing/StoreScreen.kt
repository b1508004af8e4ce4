package billing

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.billing.StoreBillingService

/**
 * Test helper: switches the store stand-in to paid (only tests may), and plays the store's
 * purchase screen that the client's ProxyBillingActivity starts, which answers with what the store
 * put in it.
 */
object StoreScreen {
    fun pay(store: StoreBillingService) {
        StoreBillingService::class.java.getDeclaredField("paid").apply { isAccessible = true }.setBoolean(store, true)
    }

    fun finish(activity: Activity) {
        val proxyIntent = shadowOf(activity).nextStartedActivity
        val proxy = Robolectric.buildActivity(ProxyBillingActivity::class.java, proxyIntent).create().get()
        val screen = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        shadowOf(proxy).callOnActivityResult(100, Activity.RESULT_OK, Intent().putExtras(screen.extras!!))
    }
}
