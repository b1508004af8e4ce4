/*
 * Checks the config refresh paths against a local BackendServer. ConfigUpdateTask.run is called
 * directly on the test thread, and its effects on ConfigDatabase and ApiConfig are asserted as
 * soon as it returns. EmailHostUpdater runs on Dispatchers.IO and hands its host list to a
 * callback that the test polls for. setUp clears ConfigDatabase so row counts start from an empty
 * store.
 */
package app.config.update

import android.os.Looper
import app.analytics.AppCore
import com.syretor.android.framework.TestApplication
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welreno.youberup.service.MainWorkManagerInitializer
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/**
 * The config refresh against the stand-in backend's feed: it fills the config tables and the
 * settings, a second refresh replaces the rows, the e-mail domains come from the server, and a
 * delayed check is queued through WorkManager as set up by MainWorkManagerInitializer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ConfigUpdateTaskTest {
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer()
        System.setProperty("youberup.api.host", server.start())
        AppCore.context = RuntimeEnvironment.getApplication()
        AppCore.debugMode = true
        ConfigDatabase.getInstance().clearAllTables()
    }

    @After
    fun tearDown() {
        System.clearProperty("youberup.api.host")
        server.stop()
    }

    @Test
    fun aRefreshFillsTheTablesAndASecondOneReplacesThem() {
        ConfigUpdateTask(0L) {}.run()
        val products = ConfigDatabase.getInstance().productDao().getAll()
        // These are the product ids expected from the server's feed, in the order getAll returns
        // them.
        assertEquals(listOf(1L, 2L, 3L, 11L, 12L), products.map { it.productId })
        assertEquals(200, ApiConfig.instance.getInt("daily_view_threshold", 0))
        assertTrue(ApiConfig.instance.getLong("last_update_time") > 0)

        // The same count after a second run shows that the refresh doesn't add copies of rows
        // already stored.
        ConfigUpdateTask(0L) {}.run()
        assertEquals(products.size, ConfigDatabase.getInstance().productDao().getAll().size)
    }

    @Test
    fun theEmailDomainsComeFromTheServerAndAreStored() {
        var hosts: List<String>? = null
        // hosts is written from the IO coroutine's callback and read by the polling loop below.
        UpdateChecker.launch(Dispatchers.IO) { EmailHostUpdater { hosts = it }.load() }
        val end = System.currentTimeMillis() + 20000
        while (hosts == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(hosts!!.contains("example.com"))
        // The stored host rows must match the delivered list in both content and order.
        assertEquals(hosts, ConfigDatabase.getInstance().hostDao().getAll().map { it.host })
    }

    @Test
    fun aDelayedCheckIsQueuedAsTheUniqueConfigUpdaterWork() {
        // Setting up MainWorkManagerInitializer as a content provider initializes the WorkManager
        // instance that getInstance returns below.
        Robolectric.setupContentProvider(MainWorkManagerInitializer::class.java)
        UpdateChecker.scheduleUpdate(60_000L)
        val work = WorkManager.getInstance(AppCore.context).getWorkInfosForUniqueWork("ConfigUpdater").get()
        // Exactly one entry is expected under the unique name ConfigUpdater; with a 60 000 ms
        // delay it is still ENQUEUED when read.
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
