package app.coin

import android.content.DialogInterface
import app.task.model.TaskStats

class RewardDismissListener(@JvmField val reward: TaskStats) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        // Does nothing when no PopupController instance exists; otherwise the chain goes on.
        PopupController.instance?.showLuckyDraw()
    }
}
