/*
 * Verifies that the handler installed by TestApplication.installExceptionHandler writes an
 * uncaught exception's class, message and stack frames to AppLog.logFile(). The previous default
 * handler is captured when the test instance is built and restored after each test, so the
 * installed handler doesn't stay in force for later tests.
 */
package app.crash

import app.crash.log.AppLog
import com.syretor.android.framework.TestApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class CrashHandlerTest {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous)
    }

    @Test
    fun anUncaughtExceptionIsWrittenToTheCrashLog() {
        // Cleared first, so the handler invoked below is the one installExceptionHandler set and
        // not a leftover.
        Thread.setDefaultUncaughtExceptionHandler(null)
        (RuntimeEnvironment.getApplication() as TestApplication).installExceptionHandler()

        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread.currentThread(), IllegalStateException("disk on fire"))

        val log = AppLog.logFile().readText()
        assertTrue(log, log.contains("IllegalStateException: disk on fire"))
        assertTrue(log, log.contains("at app.crash.CrashHandlerTest"))
    }
}
