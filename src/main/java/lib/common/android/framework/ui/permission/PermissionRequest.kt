package lib.common.android.framework.ui.permission

import android.app.Activity
import android.content.Intent
import com.syretor.android.framework.uix.permission.Permission

/**
 * Asks for [permissions] on behalf of [activity] by starting the Permission screen; [callback]
 * waits in Permission's pending callbacks under a fresh token until that screen reports.
 */
class PermissionRequest(
    private val permissions: Array<String>,
    private val callback: Permission.PermissionCallback,
    private val requestCode: Int,
    private val activity: Activity,
    private val rationale: String
) : Runnable {
    override fun run() {
        val token = (Permission.nextRequestId++).toString()
        Permission.pendingCallbacks[token] = callback
        activity.startActivity(
            Intent(activity, Permission::class.java)
                .putExtra("key_permissions", permissions)
                .putExtra("key_rationale", rationale)
                .putExtra("key_request_code", requestCode)
                .putExtra("key_callback_token", token)
        )
    }
}
