package app.coin

import android.content.DialogInterface
import app.task.model.TaskStats

class RewardDismissListener(@JvmField val reward: TaskStats) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // Does nothing when no WebScriptRunner instance exists.
        WebScriptRunner.instance?.onRewardDismissed()
    }
}
