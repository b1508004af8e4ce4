/*
 * Asks the manager for a forced upload; UploadJob posts it as the delayed retry after a failed
 * submission.
 */
package app.analytics.upload

internal class ForceUploadRunnable(private val manager: app.analytics.upload.AnalyticsManager) :
    Runnable {
    override fun run() {
        manager.upload(true)
    }
}
