/*
 * Handles a failure code reported while a task's video loads, updating the owning DoTaskFragment.
 * For code 3 it first tries to switch to another stored script version and restart the task. If no
 * other version is found, or for any other code, it hides the video frames, shows a title text
 * chosen by the code, reports the failure through presenter2 and re-enables the action controls.
 * Codes 4 and 5 also save the task and reset it as skipped, and code 5 verifies the task only when
 * the message starts with a known unavailable prefix.
 */
package app.telritra

import android.view.View
import app.analytics.Analytics
import app.analytics.AppCore
import app.crash.log.AppLog
import app.web.js.JsManager
import com.welreno.youberup.R
import com.welreno.youberup.base.api.server.update.db.ConfigDatabase
import com.welreno.youberup.databinding.DoTaskSecondFragmentBinding

internal class ShowErrorStateAction(
    private val code: Int,
    private val owner: DoTaskFragment,
    private val message: String,
) : Function0<Unit> {
    override fun invoke() {
        // On a script error, switch to another stored JS version and retry the task
        if (code == 3 && ConfigDatabase.getInstance().youtubeJsDao().getAll().let { serverVersion ->
                val iJsVersion = AppCore.channelProvider.getInt("current_version", 10000)
                // getInt returns 10000 when no version is stored. At that value the first stored
                // version above it is picked, otherwise the first one below it, in the order the
                // DAO returns them; e.g. current 10005 with stored [10007, 10003] picks 10003.
                val otherThanCurrentVersion = if (iJsVersion == 10000) {
                    serverVersion.firstOrNull { it.version > iJsVersion }
                } else {
                    serverVersion.firstOrNull { it.version < iJsVersion }
                }?.version
                // Only when a different version exists is it stored under current_version and the
                // retry taken; an empty list or no candidate falls through to the error display
                // with code 3.
                if (otherThanCurrentVersion != null) {
                    AppCore.channelProvider.put("current_version", otherThanCurrentVersion)
                    true
                } else {
                    false
                }
            }
        ) {
            (owner.binding as DoTaskSecondFragmentBinding).videoplayer.webView.jsManager?.let { jsManager ->
                jsManager.loadSuccess = false
                // Resets the manager's load flag and the shared injected script before the
                // restart; if the web view has no manager this step is skipped but the task still
                // restarts.
                JsManager.injectedScript = ""
            }
            // Throws if there is no current task, since currentTask is forced non-null here.
            owner.startTask(owner.currentTask!!)
        } else {
            // Marks playback as stopped and hides every video frame, leaving only the title text
            // visible to carry the message.
            owner.isVideoPlaying = false
            owner.videoLayout.secondFrame.visibility = View.GONE
            owner.videoLayout.firstFrame.visibility = View.GONE
            owner.videoLayout.thirdFrame.visibility = View.GONE
            owner.videoLayout.titleText.visibility = View.VISIBLE
            owner.videoLayout.frameLayout.visibility = View.GONE

            // Each code picks the text and the report; codes 2 and 3 share the same text and JS
            // report, and any code outside 1 to 6 falls to the deleted-task text.
            if (code == 1) {
                owner.presenter2.reportLoadingFailedNet(owner.getPageType())
                owner.videoLayout.titleText.text = owner.mContext.getText(R.string.verify_status_network)
            } else if (code == 2) {
                owner.videoLayout.titleText.text = owner.mContext.getText(R.string.verify_status_js)
                owner.presenter2.reportLoadingFailedJs(owner.getPageType())
            } else if (code == 3) {
                owner.videoLayout.titleText.text = owner.mContext.getText(R.string.verify_status_js)
                owner.presenter2.reportLoadingFailedJs(owner.getPageType())
            } else if (code == 4) {
                // Code 4 saves and verifies the task and sets isSkipClicked before resetTask(true,
                // false); codes 1, 2, 3 and 6 only show text and report.
                owner.videoLayout.titleText.text = owner.mContext.getText(R.string.alert_task_expired)
                owner.presenter2.saveTask(owner.currentTask)
                owner.presenter2.verifyTask(owner.currentTask)
                owner.isSkipClicked = true
                owner.resetTask(true, false)
            } else if (code == 5) {
                // The event name follows the page type's ordinal: 1 gives the view event, 2 the
                // sub event, and any other ordinal the like event.
                when (owner.getPageType().ordinal) {
                    1 -> Analytics.Providers.noop.logEvent("task_view_loading_failed_abnormal")
                    2 -> Analytics.Providers.noop.logEvent("task_sub_loading_failed_abnormal")
                    else -> Analytics.Providers.noop.logEvent("task_like_loading_failed_abnormal")
                }

                owner.videoLayout.titleText.text = message
                owner.presenter2.saveTask(owner.currentTask)
                // A prefix match: the task is verified if any entry of unavailableMessages starts
                // the message, e.g. an entry "Video unavailable" matches "Video unavailable:
                // removed"; an empty list never matches.
                val needMark = owner.presenter2.unavailableMessages.any { message.startsWith(it) }
                if (needMark) {
                    AppLog.d("zx-DoViewTaskFragment", "needMark... taskId=" + owner.currentTask?.taskId)
                    owner.presenter2.verifyTask(owner.currentTask)
                }
                owner.isSkipClicked = true
                owner.resetTask(true, false)
            } else if (code == 6) {
                owner.videoLayout.titleText.text = owner.mContext.getText(R.string.invalid_text_verification_error)
                owner.presenter2.reportLoadingFailedOthers(owner.getPageType())
            } else {
                owner.videoLayout.titleText.text = owner.mContext.getText(R.string.alert_task_deleted)
                owner.presenter2.reportLoadingFailedOthers(owner.getPageType())
            }

            // Both controls are re-enabled on every path of the error branch, but not after the
            // retry branch above.
            owner.actionLayout.layoutSecond.setEnabled(true)
            owner.actionLayout.thirdText.setEnabled(true)
        }
    }
}
