package app.activity

import android.app.Activity
import android.os.StrictMode
import android.util.Log
import b.f.a.d.a.f.a
import b.f.a.d.a.f.b_2
import com.syretor.android.framework.uix.permission.Permission
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import r.a.a.b_2.b_3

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
        // A null result throws here instead of leaving the activity without its splits.
        val splitCompat = a.a.get()
            ?: throw IllegalStateException("SplitCompat.installActivity can only be called if SplitCompat.install is first called at startup on application context.")
        val installer = splitCompat.d_4
        // The names are copied under the set's own lock, so the loop below iterates a snapshot
        // that other threads can't change.
        val splitNames = synchronized(splitCompat.c) { HashSet<String>(splitCompat.c) }
        synchronized(installer) {
            // Disk access is loosened only for this install. The previous policy is kept so that
            // finally can restore it.
            var policy: StrictMode.ThreadPolicy? = null
            try {
                policy = StrictMode.getThreadPolicy()
                StrictMode.allowThreadDiskReads()
                StrictMode.allowThreadDiskWrites()
            } catch (e: Exception) {
                // A failure here still lets the install go ahead, with policy left null.
                Log.i("SplitCompat", "Unable to set up strict mode.", e)
            }
            // Errors while resolving files or installing are logged, not thrown, so the activity
            // still starts.
            try {
                val splitFiles = HashSet<File>()
                for (splitName in splitNames) {
                    splitFiles.add(installer.a.d(splitName))
                }
                b_2.a(activity, splitFiles)
            } catch (e: Exception) {
                Log.e("SplitCompat", "Error installing additional splits", e)
            } finally {
                // The policy is null when reading it failed, and then there is nothing to restore.
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy)
                }
            }
        }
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
     * they are dropped.
     */
    private val permissionListener = object : Permission.PermissionCallback {
        override fun prepareDialog(requestCode: Int, builder: b_3) {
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
    override fun onPermissionRequest(requestCode: Int, builder: b_3) {
    }

    override fun onPermissionResult(requestCode: Int, result: Map<String, Boolean>) {
    }
}
