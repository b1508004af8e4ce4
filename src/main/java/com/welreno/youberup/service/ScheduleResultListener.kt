/*
 * Receives task-record sync callbacks: for each changed record it logs push_task_complete and
 * shows notification 2, and it ignores errors, loaded lists and started records.
 */
package com.welreno.youberup.service

import app.analytics.Analytics
import app.billing.db.Record as TaskRecord
import app.notify.NotifyManager
import app.taskrecord.load.TaskRecordLoadHelper

class ScheduleResultListener: TaskRecordLoadHelper.TaskRecordCallback{
    override fun onRecordChanged(result: TaskRecord) {
        val notifyManager = NotifyManager.instance
        Analytics.instance.logEvent("push_task_complete")
        notifyManager.showNotification(2)
    }

    override fun onError(errorType: String, errorMsg: String) {
    }

    override fun onRecordsLoaded(result: List<TaskRecord>) {
    }

    override fun onRecordStarted(result: TaskRecord) {
    }

}
