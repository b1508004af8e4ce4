/*
 * Tests that BaseConfig values written through one instance are read back by a new instance with
 * the same name, and that an instance with another name sees none of them. Getters are expected to
 * return their defaults while a key is unset. TaskConfig's sub-view limits are checked the same
 * way across separate instances.
 */
package app.crash.config

import app.work.task.TaskConfig
import com.syretor.android.framework.TestApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.util.Range

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BaseConfigTest {
    @Test
    fun valuesPersistAcrossInstancesAndDefaultsApplyWhileUnset() {
        val first = BaseConfig("test_config")
        assertFalse(first.getBoolean("is_login"))
        assertEquals(0L, first.getLong("login_time"))
        assertEquals(20, first.getInt("limit", 20))
        assertNull(first.getString("email", null))

        first.putBoolean("is_login", true)
        first.setLong("login_time", 42L)
        first.put("limit", 3)
        first.putString("email", "a@b.example")

        val second = BaseConfig("test_config")
        assertTrue(second.getBoolean("is_login"))
        assertEquals(42L, second.getLong("login_time"))
        assertEquals(3, second.getInt("limit", 20))
        assertEquals("a@b.example", second.getString("email", null))
        assertFalse(BaseConfig("other_config").getBoolean("is_login"))
    }

    @Test
    fun stringSetEntriesPersistForTaskLimits() {
        // With no limits stored, 50 yields 15. After setting, 50 falls in 0..100 and gets 20, and
        // 500 falls in 101..1000 and gets 30.
        assertEquals(15, TaskConfig().getSubViewLimit(50))
        TaskConfig().setSubViewLimits(mapOf(Range(0, 100) to 20, Range(101, 1000) to 30))
        assertEquals(20, TaskConfig().getSubViewLimit(50))
        assertEquals(30, TaskConfig().getSubViewLimit(500))
    }
}
