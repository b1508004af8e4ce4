package app.activity

import android.app.Activity

/**
 * Runs [action] only while the activity is neither finishing nor destroyed.
 */
internal class ActivityAction(private val activity: Activity, private val action: () -> Unit) :
    Runnable {
    override fun run() {
        // A late post is dropped once the activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            action()
        }
    }
}
