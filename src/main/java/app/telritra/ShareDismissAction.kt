package app.telritra

import android.app.Dialog
import app.analytics.Analytics
import app.share.shareWith
import app.state.SharedState

class ShareDismissAction(val owner: TelriTraFragment) : (Dialog) -> Unit {


    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        // The dialog closes either way; nothing is logged or shared when SharedState.current is
        // null.
        val shareInfo = SharedState.current ?: return
        val taskType = owner.type
        // ordinals of the task type: 5 is the view task, 6 the subscribe task, any other the like task
        when (taskType.ordinal) {
            5 -> {
                Analytics.Providers.noop.logEvent("share_view_task_click")
            }
            6 -> {
                Analytics.Providers.noop.logEvent("share_subs_task_click")

            }
            else -> {
                Analytics.Providers.noop.logEvent("share_like_task_click")
            }
        }

        shareWith(false, shareInfo)

    }
}
