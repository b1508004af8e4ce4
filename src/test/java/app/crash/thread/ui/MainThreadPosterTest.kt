/*
 * Verifies that MainThreadPoster moves work from a background thread onto the main looper. Nothing
 * runs until the main looper is idled. An immediate post runs on the first idle, and a 1 000 ms
 * delayed post runs only after the looper's clock advances by a second.
 */
package app.crash.thread.ui

import android.app.Application
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainThreadPosterTest {
    @Test
    fun postedWorkRunsOnTheMainLooperInOrder() {
        val ran = mutableListOf<String>()
        var looper: Looper? = null
        val worker = Thread {
            MainThreadPoster.postDelayed({ ran.add("delayed") }, 1_000)
            MainThreadPoster.post { looper = Looper.myLooper(); ran.add("posted") }
        }
        worker.start()
        worker.join()
        // Checked after join, so both posts have been made and neither ran on the worker thread.
        assertEquals(emptyList<String>(), ran)

        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper(), looper)
        assertEquals(listOf("posted"), ran)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("posted", "delayed"), ran)
    }
}
