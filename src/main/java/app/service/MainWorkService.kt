/*
 * Registers a periodic background job whenever the service is started. Each onStartCommand builds
 * a NotifyWork request and enqueues it under one fixed unique name, so at most one such job is
 * scheduled however often the service starts. The other lifecycle callbacks only log.
 */
package app.service

import android.content.Intent
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.crash.log.AppLog
import app.locale.LocaleService
import com.syretor.android.framework.SyretorApplication
import com.welreno.youberup.service.NotifyWork
import java.util.concurrent.TimeUnit

class MainWorkService : LocaleService() {
    override fun onCreate() {
        AppLog.debug("zx-MainWorkService", "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.debug("zx-MainWorkService", "onDestroy")
    }

    override fun onStartCommand(intent: Intent, flags:Int, startId:Int) {
        AppLog.debug("zx-MainWorkService", "onStartCommand....")
        // Schedules the notification work every 15 minutes, replacing any earlier one
        val builder = PeriodicWorkRequest.Builder(
            NotifyWork::class.java, 15,
            TimeUnit.MINUTES
        )
        val request: PeriodicWorkRequest = builder.build()
        val workManager = WorkManager.getInstance(SyretorApplication.context)
        // REPLACE cancels any job already queued under this name, so every start resets the
        // 15-minute period. Fifteen minutes is the shortest period WorkManager accepts.
        workManager.enqueueUniquePeriodicWork(
            "work_notify_unique",
            ExistingPeriodicWorkPolicy.REPLACE,
            request
        )
    }

}
