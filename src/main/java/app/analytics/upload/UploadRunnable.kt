/*
 * Asks the manager for a regular, non-forced upload.
 */
package app.analytics.upload

internal class UploadRunnable(private val manager: app.analytics.upload.AnalyticsManager) : Runnable {
    override fun run() {
        manager.upload(false)
    }
}
