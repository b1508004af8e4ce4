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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/**
 * The config refresh against the stand-in backend's feed: it fills the config tables and the
 * settings, a second refresh replaces the rows, and the e-mail domains come from the server.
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
        assertEquals(listOf(1L, 2L, 3L, 11L, 12L), products.map { it.productId })
        assertEquals(200, ApiConfig.instance.getInt("daily_view_threshold", 0))
        assertTrue(ApiConfig.instance.getLong("last_update_time") > 0)

        ConfigUpdateTask(0L) {}.run()
        assertEquals(products.size, ConfigDatabase.getInstance().productDao().getAll().size)
    }

    @Test
    fun theEmailDomainsComeFromTheServerAndAreStored() {
        var hosts: List<String>? = null
        UpdateChecker.launch(Dispatchers.IO) { EmailHostUpdater { hosts = it }.load() }
        val end = System.currentTimeMillis() + 20000
        while (hosts == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(hosts!!.contains("example.com"))
        assertEquals(hosts, ConfigDatabase.getInstance().hostDao().getAll().map { it.host })
    }
}
