/*
 * Runs as a WorkManager job that starts an update check with UpdateChecker's own interval, then
 * logs success to logcat in debug mode and always to LogWriter.
 */
package com.welreno.youberup.base.api.server.update

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.crash.log.LogWriter
import app.analytics.AppCore
import app.config.update.UpdateChecker

class ConfigUpdateWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        UpdateChecker.checkUpdate(UpdateChecker.getUpdateIntervalMillis()) {}
        val msg = arrayOf("doWork: success").joinToString(";")
        if (AppCore.debugMode) {
            Log.i("api-update", msg)
        }
        LogWriter.write("[info]api-update, $msg")
        // The callback passed to checkUpdate is empty, so the check's outcome never changes the
        // result.
        return Result.success()
    }
}
