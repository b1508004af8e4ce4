/*
 * Handles task-status results. A bad_token error opens BadTokenTipActivity from the application
 * context and records log_out_other_device. A state update posts the urgent notification, or
 * notification 1 when a current task is present.
 */
package com.welreno.youberup.service

import android.content.Intent
import app.analytics.Analytics
import app.ui.callback.result.ResultCallback
import app.billing.db.Task
import app.notify.NotifyManager
import com.syretor.android.framework.SyretorApplication
import com.welreno.youberup.login.BadTokenTipActivity

class TaskStatusListener : ResultCallback {
    override fun onResult(errorType: String, errorMsg: String) {
        if (errorType == "bad_token") {
            // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK.
            SyretorApplication.context.startActivity(
                Intent(
                    SyretorApplication.context,
                    BadTokenTipActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            Analytics.instance.logEvent("log_out_other_device")
        }
    }

    override fun applyState(currentTask: Task?, urgent: Boolean) {
        // Urgent wins over the task check, so a null task can still trigger the urgent
        // notification.
        if (urgent) {
            // 紧急通知
            NotifyManager.instance.notifyUrgent()
        } else {
            // 正常通知
            if (currentTask != null) {
                NotifyManager.instance.showNotification(1)
            }
        }
    }
}
