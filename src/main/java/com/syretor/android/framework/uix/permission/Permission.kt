package com.syretor.android.framework.uix.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.syretor.android.framework.uix.R
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import pub.devrel.easypermissions.helper.PermissionHelper

/**
 * Requests the permissions passed in its extras and reports one granted/denied map per permission
 * to a PermissionCallback when it is destroyed.
 */
class Permission : AppCompatActivity(), EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    companion object {
        internal var nextRequestId: Long = 0
        /**
         * Callbacks cannot go into a Bundle, so they are parked here under callbackToken across
         * state saves; restoreState takes them back out. PermissionRequest parks a new request's
         * callback here too.
         */
        internal val pendingCallbacks = mutableMapOf<String, PermissionCallback>()

        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            return EasyPermissions.hasPermissions(context, *permissions)
        }
    }

    abstract class PermissionCallback {
        abstract fun onResult(requestCode: Int, results: Map<String, Boolean>)

        open fun prepareDialog(requestCode: Int, builder: AppSettingsDialog.Builder) {}

    }

    private var permissions: Array<out String>? = null
    private var rationale = ""
    private var callback: PermissionCallback? = null
    private var requestCode: Int = 0
    private var callbackToken: String = ""
    private var results: MutableMap<String, Boolean> = mutableMapOf()

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        perms.forEach { p ->
            results[p] = true
        }
        // Finishes only once every entry of permissions has a result. Results is keyed by name, so
        // a repeated name counts once.
        if (permissions != null && results.size == permissions!!.size) finish()
    }

    override fun onRationaleAccepted(requestCode: Int) {

    }

    override fun onRationaleDenied(requestCode: Int) {

    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val helper = PermissionHelper.newInstance(this)

        // Any denied permission that needs no rationale (permanently denied) sends the user to the
        // settings dialog instead of recording the denials.
        val permanentlyDenied = perms.any { !helper.shouldShowRequestPermissionRationale(it) }

        if (permanentlyDenied) {
            val builder = AppSettingsDialog.Builder(this)
            callback?.prepareDialog(this.requestCode, builder)
            // build() gives what prepareDialog left empty the default texts (rationale_ask_again,
            // title_settings_dialog, ok, cancel) and request code 16061, the default of the app
            // settings screen; show() starts AppSettingsDialogHolderActivity for that result.
            val settings = builder.build()
            settings.show()
        } else {
            perms.forEach { p ->
                results[p] = false
            }
            if (permissions != null && results.size == permissions!!.size) finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // returned from the app settings screen
        if (requestCode == 16061) {
            permissions?.forEach { p ->
                results[p] = EasyPermissions.hasPermissions(this, p)
            }
        }
        // Finishes for any request code, so a single round trip to another screen ends the
        // request.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without saved state the extras are required; the !! throws when the activity is started
        // without them.
        restoreState(savedInstanceState ?: intent.extras!!)

        // Nothing to ask or nobody to tell: finishing lets onDestroy report the current state.
        if (permissions.isNullOrEmpty() || callback == null) {
            finish()

        } else {
            val perms = permissions!!.copyOf()
            val helper = PermissionHelper.newInstance(this)

            // dialog theme scaled by the ratio of the app density to the system density
            val density = resources.displayMetrics.density
            val systemDensity = Resources.getSystem().displayMetrics.density
            val theme: Int
            if (density == systemDensity) {
                theme = R.style.DialogScreenAdaptTheme100
            } else {
                // The ratio is clamped to 50..150 percent. For example, 2.625 / 2.0 gives 131,
                // which selects DialogScreenAdaptTheme131, or the 100 theme if that style does not
                // exist.
                val scale = minOf(maxOf((density / systemDensity * 100).toInt(), 50), 150)
                val themeId = resources.getIdentifier("DialogScreenAdaptTheme$scale", "style", packageName)
                theme = if (themeId <= 0) R.style.DialogScreenAdaptTheme100 else themeId
            }

            val request = PermissionRequest.Builder(this, 100, *perms)
                .setRationale(rationale)
                .setPositiveButtonText(helper.context.getString(android.R.string.ok))
                .setNegativeButtonText(helper.context.getString(android.R.string.cancel))
                .setTheme(theme)
                .build()

            if (!EasyPermissions.hasPermissions(helper.context, *request.perms)) {
                val requestPerms = request.perms
                // If any permission needs a rationale, the request goes through the rationale
                // dialog with the rationale and button texts. Otherwise it is asked directly.
                if (requestPerms.any { helper.shouldShowRequestPermissionRationale(it) }) {
                    helper.showRequestPermissionRationale(request.rationale, request.positiveButtonText, request.negativeButtonText, request.theme, request.requestCode, *requestPerms)
                } else {
                    helper.directRequestPermissions(request.requestCode, *requestPerms)
                }
            } else {
                // everything is already granted: report each permission as granted (0)
                val host = helper.host
                val requestPerms = request.perms
                // A new IntArray is zero-filled, so every permission is reported as 0.
                val grantResults = IntArray(requestPerms.size)
                EasyPermissions.onRequestPermissionsResult(request.requestCode, requestPerms, grantResults, host)
            }
        }

    }

    override fun onDestroy() {
        // Results stay empty when finishing before any answer arrived; the current grant state is
        // filled in so the callback always gets every permission.
        if (results.isEmpty()) {
            permissions?.forEach { permission ->
                results[permission] = EasyPermissions.hasPermissions(this, permission)
            }
        }
        if (callback == null && isFinishing) {
            // onSaveInstanceState may have moved the callback into pendingCallbacks; when finishing
            // it is taken back so the result is still delivered.
            callback = pendingCallbacks.remove(callbackToken)
        }

        callback?.onResult(requestCode, results)
        // Cleared so the callback is invoked at most once.
        callback = null

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        restoreState(savedInstanceState)
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putStringArray("key_permissions", permissions)
        outState.putString("key_rationale", rationale)
        outState.putInt("key_request_code", requestCode)
        outState.putString("key_callback_token", callbackToken)

        // Moved out so this instance no longer holds the callback; a restoring instance finds it
        // by callbackToken.
        callback?.also { pendingCallbacks[callbackToken] = it }
        callback = null

        super.onSaveInstanceState(outState)
    }

    private fun restoreState(bundle: Bundle) {
        permissions = bundle.getStringArray("key_permissions")
        rationale = bundle.getString("key_rationale") ?: ""
        requestCode = bundle.getInt("key_request_code", 0)
        callbackToken = bundle.getString("key_callback_token") ?: ""

        callback = pendingCallbacks.remove(callbackToken) ?: callback
    }

}
