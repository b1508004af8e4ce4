package app.activity

import android.app.Activity
import com.google.android.play.core.splitcompat.SplitCompat
import com.syretor.android.framework.uix.permission.Permission
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import pub.devrel.easypermissions.AppSettingsDialog

/**
 * Activity helper that installs the loaded splits and provides a coroutine scope.
 */
class SplitCompatActivity : ActivityCallbacks, CoroutineScope {

    private val scope: CoroutineScope = MainScope()

    var activity: Activity? = null

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Remembers [activity] and installs the already loaded splits into it.
     */
    fun installActivity(activity: Activity) {
        this.activity = activity
        // Installs the already loaded splits into the activity, as Play Core's
        // SplitCompat.installActivity does.
        SplitCompat.installActivity(activity)
    }

    fun release() {
        try {
            // Cancels every coroutine started through this helper's scope.
            cancel()
        } catch (e: IllegalStateException) {
            // The scope has no job and can't be cancelled.
        }
    }


    /**
     * Permission events reach the activity only when it implements ActivityCallbacks. Otherwise
     * they are dropped. Handed to the Permission screen by the requests made for the activity.
     */
    val permissionListener = object : Permission.PermissionCallback() {
        override fun prepareDialog(requestCode: Int, builder: AppSettingsDialog.Builder) {
            // Forward to the activity when it handles the permission callbacks.
            (this@SplitCompatActivity.activity as? ActivityCallbacks)?.onPermissionRequest(
                requestCode, builder
            )
        }

        override fun onResult(requestCode: Int, result: Map<String, Boolean>) {
            (this@SplitCompatActivity.activity as? ActivityCallbacks)?.onPermissionResult(
                requestCode, result
            )
        }
    }

    /**
     * Left empty because this helper forwards permission events instead of handling them.
     */
    override fun onPermissionRequest(requestCode: Int, builder: AppSettingsDialog.Builder) {
    }

    override fun onPermissionResult(requestCode: Int, result: Map<String, Boolean>) {
    }
}
