/*
 * Manual update check from the about screen. It logs the event, finishes the settings view, then
 * waits for update info from the coin repository. A non-null UpdateInfo fills an UpdateDialog with
 * version, changelog and close and install actions, then shows it in state 1. A null value reports
 * that the app is already on the latest version.
 */
package app.setting.changepwd

import android.app.Activity
import app.analytics.Analytics
import app.analytics.AppCore
import app.cache.db.UpdateInfo
import app.dialog.UpdateDialog
import app.share.DialogCallback
import app.share.ForwardCallback
import app.share.LocaleUtils
import app.ui.setting.view.SettingView
import unnamed.AboutUpdateLambda
import com.welreno.youberup.setting.presenter.AboutPresenter
import com.welreno.youberup.R

class UpdateManualLambda(
  private val presenter: AboutPresenter,
  private val activity: Activity
) : Function1<SettingView, Unit> {
  override fun invoke(p1: SettingView) {
    val view = p1
    Analytics.getInstance().logEvent("update_manual")
    view.finishSetting()
    AppCore.getService().getCoinRepository().observeActions { it: UpdateInfo? ->
      view.showProgress()
      if (it != null) {
        val info = it
        val cancelAction = AboutUpdateLambda(0, info, presenter)
        val installAction = AboutUpdateLambda(1, info, presenter)
        val dialog = UpdateDialog(activity)
        dialog.version = info.apkVersionName
        // Only updateType 1 makes the dialog cancellable, and DownloadResultLambda checks the same
        // value to decide whether to close the dialog after installing.
        dialog.cancellable = info.updateType == 1
        dialog.changelog = LocaleUtils.localizedList(info.whatIsNewContent)
        dialog.onCloseClick = DialogCallback(cancelAction)
        val onInstall = ForwardCallback(installAction)
        dialog.state = 1
        dialog.onInstallClick = onInstall
        dialog.show()
      } else {
        view.showError(R.string.already_latest_version)
      }
    }
  }
}
