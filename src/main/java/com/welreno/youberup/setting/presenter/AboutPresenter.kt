package com.welreno.youberup.setting.presenter

import app.cache.db.UpdateInfo
import app.dialog.UpdateDialog
import app.net.ApiRequest
import app.setting.changepwd.DownloadProgressLambda
import app.setting.changepwd.DownloadResultLambda
import app.setting.changepwd.UpdateDismissLambda
import app.share.UpdateHelper
import app.ui.setting.view.SettingView
import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter

/**
 * The About screen's presenter; it holds the running apk download of a manual update.
 */
class AboutPresenter : SyretorActivityBasePresenter<SettingView>() {

    /** The apk download in progress, cancelled when the update dialog is closed. */
    var downloadTask: ApiRequest<*, *>? = null

    companion object {

        /** Downloads [update]'s apk, showing progress in [dialog] and then its install button. */
        @JvmStatic
        fun startDownload(presenter: AboutPresenter, update: UpdateInfo, dialog: UpdateDialog) {
            presenter.downloadTask = UpdateHelper.downloadApk(
                update.apkUrl,
                UpdateHelper.downloadDir.absolutePath,
                DownloadResultLambda(dialog, update),
                UpdateDismissLambda(presenter, dialog),
                DownloadProgressLambda(dialog)
            )
        }
    }
}
