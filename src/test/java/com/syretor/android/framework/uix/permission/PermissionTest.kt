/*
 * Runs a PermissionRequest for camera and contacts from a plain host activity, then plays the
 * Permission screen that it starts. The test checks three things: the screen asks for both
 * permissions, it finishes as soon as the answer comes in, and the callback gets per-permission
 * results under request code 7. The grant and the rationale flag are set on the Robolectric
 * shadows before the answer is fed in.
 */
package com.syretor.android.framework.uix.permission

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import lib.common.android.framework.ui.permission.PermissionRequest
import testsupport.TestApplication

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PermissionTest {
    @Test
    fun reportsGrantedAndDeniedPermissions() {
        val camera = Manifest.permission.CAMERA
        val contacts = Manifest.permission.READ_CONTACTS
        val reported = mutableListOf<Pair<Int, Map<String, Boolean>>>()
        val callback = object : Permission.PermissionCallback() {
            override fun onResult(requestCode: Int, results: Map<String, Boolean>) {
                reported.add(requestCode to results)
            }
        }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Request code 7 is the value the callback is expected to get back with the results.
        PermissionRequest(arrayOf(camera, contacts), callback, 7, host, "").run()

        // The request starts an activity from the host, and that intent is used to build the
        // Permission screen.
        val intent = shadowOf(host).nextStartedActivity
        val controller = Robolectric.buildActivity(Permission::class.java, intent).setup()
        val screen = controller.get()
        // asked for both, since neither is granted yet
        assertEquals(listOf(camera, contacts), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())

        // the user allows the camera and refuses the contacts (and may be asked again)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(contacts, true)
        // The screen's own last request code is passed back, the same way the system would answer
        // it.
        screen.onRequestPermissionsResult(
            shadowOf(screen).lastRequestedPermission.requestCode,
            arrayOf(camera, contacts),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED)
        )
        // The screen ends itself right after handling the answer.
        assertTrue(screen.isFinishing)

        controller.pause().stop().destroy()
        // After destroy, the callback has been called exactly once with code 7, camera mapped to
        // true and contacts to false.
        assertEquals(listOf(7 to mapOf(camera to true, contacts to false)), reported)
    }
}
