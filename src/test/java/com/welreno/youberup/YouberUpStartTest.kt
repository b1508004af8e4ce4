package com.welreno.youberup

import android.os.Looper
import app.base.KeepAliveService
import app.service.MainWorkService
import com.syretor.android.framework.message.SyretorMessageManager
import com.syretor.android.framework.services.SyretorCoreService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The manifest's application starts: the message bus takes the app's actions, the core service its children. */
@RunWith(RobolectricTestRunner::class)
class YouberUpStartTest {
    @Test
    fun startRegistersTheBusAndStartsTheCoreServiceWithItsChildren() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app is YouberUp)

        val children = generateSequence { shadowOf(app).nextStartedService }
            .filter { it.component?.className == SyretorCoreService::class.java.name }
            .mapNotNull { it.getStringExtra("com.syretor.android.framework.services.CHILD") }
            .toSet()
        assertEquals(setOf(MainWorkService::class.java.name, KeepAliveService::class.java.name), children)

        var received = false
        SyretorMessageManager.addCallback(MessageAction.ACTION_COINS_CHANGED) { _, _ -> received = true }
        SyretorMessageManager.sendAction(MessageAction.ACTION_COINS_CHANGED)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(received)
    }
}
