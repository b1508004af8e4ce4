/*
 * Runs the analytics pipeline end to end against a local BackendServer. Events logged through
 * Analytics.instance are counted, and flush() is expected to send one pack, which the server
 * records and the test reads back with statistics(). setUp points the API host property at the
 * server and sets AppCore's context, channel and debug flag before any call. tearDown clears the
 * property so later tests don't reach a stopped server.
 */
package app.analytics.upload

import android.os.Looper
import app.analytics.Analytics
import app.analytics.AppCore
import com.syretor.android.framework.TestApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/** Events logged through Analytics are stored, then posted signed to the backend's statistic/realtime. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class AnalyticsUploadTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer()
        // server.start() returns the host that the app's API calls use once it is set as this
        // property.
        System.setProperty("youberup.api.host", server.start())
        AppCore.context = RuntimeEnvironment.getApplication()
        AppCore.channel = "GooglePay"
        AppCore.debugMode = true
    }

    @After
    fun tearDown() {
        System.clearProperty("youberup.api.host")
        server.stop()
    }

    @Test
    fun loggedEventsReachTheBackendInOnePack() {
        val analytics = Analytics.instance
        analytics.init(RuntimeEnvironment.getApplication(), true, false, emptyMap(), "GooglePay", mapOf("campaign" to "spring"))
        analytics.setTimestamp(42L)
        // logEvent and event count under the same type: the assertion below expects daily_open
        // with count 2 and search_click with count 1.
        analytics.logEvent("daily_open")
        analytics.event("daily_open")
        analytics.logEvent("search_click")
        // This 10000 is expected back as old_version of the first app_update entry in the pack.
        analytics.onTimeSpent(10000L)
        analytics.flush()

        // The upload runs off the test thread, so this loop idles the main looper every 20 ms
        // until a pack arrives or 20 s pass.
        val end = System.currentTimeMillis() + 20000
        while (server.statistics().isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val packs = server.statistics()
        assertEquals(1, packs.size)
        val pack = packs[0]
        assertEquals("GooglePay", pack.getString("channel"))
        assertEquals(42L, pack.getLong("user_id"))
        assertEquals("spring", pack.getJSONObject("extra_parameters").getString("campaign"))
        assertEquals(10000L, pack.getJSONArray("app_update").getJSONObject(0).getLong("old_version"))
        val counts = pack.getJSONArray("analytics").let { list ->
            (0 until list.length()).associate { list.getJSONObject(it).getString("type") to list.getJSONObject(it).getInt("count") }
        }
        assertEquals(mapOf("daily_open" to 2, "search_click" to 1), counts)
        // What was delivered is deleted, so the next upload doesn't send it again.
        val database = (Analytics.instance as AnalyticsManager).mAnalyticsDatabase
        // Deletion may land after the server has already seen the pack, so this polls up to the
        // same deadline before asserting.
        while (database.queryAllEvent().isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(database.queryAllEvent().isEmpty())
    }
}
