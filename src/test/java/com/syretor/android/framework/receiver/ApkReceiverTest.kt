/*
 * Checks that ApkReceiver turns the app's own MY_PACKAGE_REPLACED broadcast into an
 * ACTION_APP_REPLACED bus message whose "package" extra is this app's package name. The test idles
 * the main looper before it reads what the callback collected.
 */
package com.syretor.android.framework.receiver

import android.content.Intent
import android.os.Looper
import com.syretor.android.framework.message.SyretorMessageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class ApkReceiverTest {
    @Test
    fun ownReplacementIsForwardedWithThisPackage() {
        val context = RuntimeEnvironment.getApplication()
        // The elements are nullable, so a missing extra would show up as a null entry instead of
        // being skipped.
        val replaced = mutableListOf<String?>()
        SyretorMessageManager.addCallback(SyretorMessageManager.ACTION_APP_REPLACED) { _, intent ->
            replaced.add(intent.getStringExtra("package"))
        }

        // MY_PACKAGE_REPLACED comes without data
        ApkReceiver().onReceive(context, Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one delivery is expected, and it carries the package name even though the
        // incoming intent had no data.
        assertEquals(listOf<String?>(context.packageName), replaced)
    }
}
