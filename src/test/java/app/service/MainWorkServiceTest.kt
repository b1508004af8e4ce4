/*
 * Starts MainWorkService the way the app does, through SyretorCoreService.startService. It then
 * builds the core service from the recorded start intent and delivers two start commands.
 * Afterwards WorkManager's unique work named work_notify_unique must hold a single ENQUEUED entry,
 * so repeated starts keep one scheduled work.
 */
package app.service

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.syretor.android.framework.TestApplication
import com.syretor.android.framework.services.SyretorCoreService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.host.HostTestRunner

/** MainWorkService queues the periodic NotifyWork in the WorkManager that the manifest's provider set up. */
@RunWith(HostTestRunner::class)
@Config(application = TestApplication::class)
class MainWorkServiceTest {
    @Test
    fun theNotifyWorkIsEnqueuedOnceHoweverOftenTheServiceStarts() {
        val app = RuntimeEnvironment.getApplication()

        SyretorCoreService.startService(MainWorkService::class.java)
        // Under Robolectric startService only records the intent; the service is built from that
        // intent by hand on the next line.
        val start = shadowOf(app).nextStartedService
        val core = Robolectric.buildService(SyretorCoreService::class.java, start).create()
        core.startCommand(0, 1)
        core.startCommand(0, 2)

        val works = WorkManager.getInstance(app).getWorkInfosForUniqueWork("work_notify_unique").get()
        assertEquals(1, works.size)
        assertEquals(WorkInfo.State.ENQUEUED, works[0].state)
    }
}
