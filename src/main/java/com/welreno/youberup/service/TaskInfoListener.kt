package com.welreno.youberup.service

import android.content.Intent
import app.analytics.Analytics
import app.main.core.data.task.callback.result.ResultCallback
import app.billing.db.Task
import app.notify.NotifyManager
import com.welreno.youberup.YouberUp
import com.welreno.youberup.login.BadTokenTipActivity

class TaskInfoListener : ResultCallback {
    override fun onResult(errorType: String, errorMsg: String) {
        // On bad_token the user is sent to BadTokenTipActivity in a new task, since only the
        // application context is available.
        if (errorType == "bad_token") {
            YouberUp.appContext.startActivity(
                Intent(
                    YouberUp.appContext,
                    BadTokenTipActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            Analytics.instance.logEvent("log_out_other_device")
        }
    }

    override fun applyState(currentTask: Task?, urgent: Boolean) {
        // Urgent always notifies; a normal notice is shown only when currentTask is non-null.
        if (urgent) {
            // 紧急通知
            NotifyManager.getInstance().notifyUrgent()
        } else {
            // 正常通知
            if (currentTask != null) {
                NotifyManager.getInstance().showNotification(1)
            }
        }
    }
}
