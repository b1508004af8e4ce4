package com.syretor.android.framework.uix.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.syretor.android.framework.uix.R
import l.m.a.m_2
import bytes.p_2
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity

/**
 * Requests the permissions passed in its extras and reports one granted/denied map per permission
 * to a PermissionCallback when it is destroyed.
 */
class Permission : AppCompatActivity(), r.a.a.c, r.a.a.d {
    companion object {
        private var nextRequestId: Long = 0
        /**
         * Callbacks cannot go into a Bundle, so they are parked here under callbackToken across
         * state saves; restoreState takes them back out.
         */
        private val pendingCallbacks = mutableMapOf<String, PermissionCallback>()

        fun hasPermissions(context: Context, vararg permissions: String): Boolean {
            return p_2.a(context, *permissions)
        }
    }

    abstract class PermissionCallback {
        abstract fun onResult(requestCode: Int, results: Map<String, Boolean>)

        open fun prepareDialog(requestCode: Int, builder: r.a.a.b_2.b_3) {}

    }

    private var permissions: Array<out String>? = null
    private var rationale = ""
    private var callback: PermissionCallback? = null
    private var requestCode: Int = 0
    private var callbackToken: String = ""
    private var results: MutableMap<String, Boolean> = mutableMapOf()

    override fun D(requestCode: Int, perms: MutableList<String>) {
        perms.forEach { p ->
            results[p] = true
        }
        // Finishes only once every entry of permissions has a result. Results is keyed by name, so
        // a repeated name counts once.
        if (permissions != null && results.size == permissions!!.size) finish()
    }

    override fun I(requestCode: Int) {

    }

    override fun p(requestCode: Int) {

    }

    override fun u(requestCode: Int, perms: MutableList<String>) {
        val helper = r.a.a.j.e.c(this)

        // Any denied permission for which helper.d is false sends the user to the settings dialog
        // instead of recording the denials.
        val permanentlyDenied = perms.any { !helper.d(it) }

        if (permanentlyDenied) {
            val builder = r.a.a.b_2.b_3(this)
            callback?.prepareDialog(this.requestCode, builder)
            // Fields that prepareDialog left empty fall back to the default texts.
            builder.c = if (TextUtils.isEmpty(builder.c)) getString(pub.devrel.easypermissions.R.string.rationale_ask_again) else builder.c
            builder.d = if (TextUtils.isEmpty(builder.d)) getString(pub.devrel.easypermissions.R.string.title_settings_dialog) else builder.d
            builder.e = if (TextUtils.isEmpty(builder.e)) getString(android.R.string.ok) else builder.e
            builder.f = if (TextUtils.isEmpty(builder.f)) getString(android.R.string.cancel) else builder.f

            val negativeButton = builder.f
            // 16061 is the default request code of the app settings screen
            val settingsRequestCode = builder.g.let { if (it <= 0) 16061 else it }
            builder.g = settingsRequestCode
            val settings = r.a.a.b_2(this, -1, builder.c, builder.d, builder.e, negativeButton, settingsRequestCode, 0, null)

            val context = settings.u
            // Create new Intent for AppSettingsDialogHolderActivity
            val intent = Intent(context, AppSettingsDialogHolderActivity::class.java)
            intent.putExtra("extra_app_settings", settings)

            val host = settings.t
            if (host is Activity) {
                host.startActivityForResult(intent, settings.r)
            } else if (host is m_2) {
                host.B1(intent, settings.r)
            }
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
                results[p] = p_2.a(this, p)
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
            val helper = r.a.a.j.e.c(this)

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

            val request = r.a.a.e(
                helper,
                perms,
                100,
                rationale,
                helper.b().getString(android.R.string.ok),
                helper.b().getString(android.R.string.cancel),
                theme,
                null
            )

            if (!p_2.a(helper.b(), *request.a())) {
                val requestPerms = request.a()
                // If helper.d holds for any permission, the request goes through helper.e with the
                // rationale and button texts. Otherwise it is asked directly.
                if (requestPerms.any { helper.d(it) }) {
                    helper.e(request.d, request.e, request.f, request.g, request.c, *requestPerms)
                } else {
                    helper.a(request.c, *requestPerms)
                }
            } else {
                // everything is already granted: report each permission as granted (0)
                val host = helper.a_4
                val requestPerms = request.a()
                // A new IntArray is zero-filled, so every permission is reported as 0.
                val grantResults = IntArray(requestPerms.size)
                p_2.b(request.c, requestPerms, grantResults, host)
            }
        }

    }

    override fun onDestroy() {
        // Results stay empty when finishing before any answer arrived; the current grant state is
        // filled in so the callback always gets every permission.
        if (results.isEmpty()) {
            permissions?.forEach { permission ->
                results[permission] = p_2.a(this, permission)
            }
        }
        if (callback == null) {
            // onSaveInstanceState may have moved the callback into pendingCallbacks; it is taken
            // back so the result is still delivered.
            callback = pendingCallbacks.remove(callbackToken)
        }

        callback?.onResult(requestCode, results)
        // Cleared so the callback is invoked at most once.
        callback = null

        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        p_2.b(requestCode, permissions, grantResults, this)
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

        callback = pendingCallbacks.remove(callbackToken)
    }

}
