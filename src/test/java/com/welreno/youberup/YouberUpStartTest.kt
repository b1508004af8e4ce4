/*
 * Boots the application under HostTestRunner, with a BackendServer whose address sits in
 * youberup.api.host for the whole class. The test replays the service starts the application made:
 * each SyretorCoreService start names a child class in an extra, and every one of them is created
 * and started before WorkManager is checked. Opening WelcomeActivity must then leave a
 * ConfigUpdater work in the ENQUEUED state. A final send and receive of ACTION_COINS_CHANGED
 * confirms that bus callbacks run once the main looper is idled.
 */
package com.welreno.youberup

import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.base.KeepAliveService
import app.service.MainWorkService
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.services.SyretorCoreService
import com.welreno.youberup.main.idleUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer
import standin.host.HostTestRunner

/**
 * The manifest's application and its launcher start: the message bus takes the app's actions, the
 * core service its children, and WorkManager (set up by the manifest's provider) gets the periodic
 * task notifications and the config refresh.
 */
@RunWith(HostTestRunner::class)
class YouberUpStartTest {
    companion object {
        private val backend = BackendServer()

        /**
         * The backend lives for the whole class, and its address is published before any test
         * runs.
         */
        @BeforeClass @JvmStatic fun startBackend() { System.setProperty("youberup.api.host", backend.start()) }

        @AfterClass @JvmStatic fun stopBackend() {
            System.clearProperty("youberup.api.host")
            backend.stop()
        }
    }

    @Test
    fun startRegistersTheBusStartsTheCoreServiceWithItsChildrenAndQueuesTheWork() {
        val app = RuntimeEnvironment.getApplication()
        // Runs what start-up left on the main looper before the started services are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app is YouberUp)

        // nextStartedService removes one recorded intent per call and gives null once none remain,
        // which ends the sequence; starts of other services are filtered out.
        val starts = generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == SyretorCoreService::class.java.name }
            .toList()
        val children = starts.mapNotNull { it.getStringExtra("com.syretor.android.framework.services.CHILD") }.toSet()
        assertEquals(setOf(MainWorkService::class.java.name, KeepAliveService::class.java.name), children)
        // Each recorded start is replayed by creating the core service and sending it a start
        // command.
        starts.forEach { Robolectric.buildService(SyretorCoreService::class.java, it).create().startCommand(0, 1) }

        val work = WorkManager.getInstance(app)
        // The unique name must hold exactly one work, and that work must not be cancelled.
        val notify = work.getWorkInfosForUniqueWork("work_notify_unique").get()
        assertEquals(1, notify.size)
        assertTrue(notify[0].state != WorkInfo.State.CANCELLED)
        // The launcher refreshes the config, and the next refresh is queued.
        Robolectric.buildActivity(WelcomeActivity::class.java).create()
        idleUntil { work.getWorkInfosForUniqueWork("ConfigUpdater").get().any { it.state == WorkInfo.State.ENQUEUED } }

        var received = false
        SyretorMessageManager.addCallback(MessageAction.ACTION_COINS_CHANGED) { _, _ -> received = true }
        // The callback runs only after the main looper is idled, which is why received is checked
        // after that.
        SyretorMessageManager.sendAction(MessageAction.ACTION_COINS_CHANGED)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(received)
    }
}
