/*
 * Runs background work that acts only while the app is flagged as running in the background. It
 * first deletes expired cached tasks, then refreshes task info and task records once their
 * configured interval has passed. Each check compares the current time with a timestamp stored in
 * MainConfig and stops early when there is no current SharedState. Results come back through the
 * listener classes, which post notifications. The two companion flags are JVM static fields read
 * on the worker thread, and isSendVerifyEmail is only ever cleared here.
 */
package com.welreno.youberup.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.crash.log.AppLog
import app.analytics.AppCore
import app.analytics.Services
import app.config.MainConfig
import app.state.SharedState
import app.taskrecord.load.TaskRecordLoadHelper
import com.welreno.youberup.base.work.db.AppDatabase

class NotifyWork(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    companion object {

        @JvmField
        var isSendVerifyEmail = false

        @JvmField
        var isAppRunningBackground = false

    }

    /**
     * Any exception from the checks gives failure instead of a crash, and when the background flag
     * is false nothing runs and success is returned.
     */
    override fun doWork(): Result {

        return try {
            if (isAppRunningBackground) {
                checkTaskInfoNotify2()
                checkTaskScheduleNotify2()
                if (isSendVerifyEmail) {
                    isSendVerifyEmail = false
                }
            }
            Result.success()
        } catch (error: Exception) {
            error.printStackTrace()
            Result.failure()
        }
    }

    fun checkTaskInfoNotify2(){
        val appLog = AppLog.logger
        val config = AppCore.service.coinRepository
        val taskInfoNotifyIntervalHours = config.taskInfoNotifyIntervalHours()
        // version is used as a count of hours: a value of 48 gives 172,800,000 ms, so tasks cached
        // longer ago than that are deleted.
        val expireDay = config.version

        val curTime = System.currentTimeMillis()
        val lastGetTaskInfoTime = MainConfig.service.getLong("last_get_task_info_time", 0L)

        appLog.debug("zx-TaskInfoWork","start doWork... ")
        val tasks = AppDatabase.getInstance().taskDao().getAllTasks()
        if (tasks!=null && tasks.isNotEmpty()){
            tasks.forEach {
                if((curTime - it.cacheTime) > expireDay*60*60*1000 ){
                    appLog.debug("zx-TaskInfoWork","delete expire task...taskId="+it.taskId)
                    AppDatabase.getInstance().taskDao().delete(it)
                }
            }
        }

        // With an interval of 6 hours, the query runs again once more than 21,600,000 ms have
        // passed since the stored time, and a stored 0 lets the first run through.
        if ((curTime - lastGetTaskInfoTime) > taskInfoNotifyIntervalHours*60*60*1000) {
            appLog.debug("zx-TaskInfoWork","doWork checkTaskInfoNotify")

            val state = SharedState.current
            if (state == null) {
                return
            }

            val tasks = AppDatabase.getInstance().taskDao().getActiveTasks()
            // The timestamp is saved and the remote callbacks are registered only when there are
            // no active tasks, so while active tasks exist this block is retried on every run.
            if (tasks.isNullOrEmpty()){
                MainConfig.service.putLong("last_get_task_info_time", curTime)
                val service = Services.database
                service.onCleared(state, TaskInfoListener())

                val youtubeAccount = MainConfig.service.getYoutubeAccount()
                // Without a saved account, onAdded and onUpdated are skipped, but onCleared has
                // already been registered.
                if(youtubeAccount.isEmpty()){
                    return
                }
                service.onAdded(state, youtubeAccount, TaskProgressListener())
                service.onUpdated(state, youtubeAccount, TaskStatusListener())
            }

        }
    }

    fun checkTaskScheduleNotify2(){
        val appLog = AppLog.logger
        val config = AppCore.service.coinRepository
        val taskInfoNotifyIntervalHours = config.taskInfoNotifyIntervalHours()

        val lastGetTaskRecordTime = MainConfig.service.getLong("last_get_task_record_time", 0L)

        val curTime = System.currentTimeMillis()
        appLog.debug("zx-RecordWork","start doWork...")
        // Uses the same interval setting as the task-info check, measured against its own stored
        // timestamp.
        if ((curTime - lastGetTaskRecordTime) > taskInfoNotifyIntervalHours*60*60*1000) {
            appLog.debug("zx-RecordWork","doWork checkTaskScheduleNotify")
            if (SharedState.current == null) {
                return
            }

            // Results go to ScheduleResultListener, which posts a notification when a record
            // changes.
            TaskRecordLoadHelper.instance.syncRecords("", ScheduleResultListener())
        }
    }
}
