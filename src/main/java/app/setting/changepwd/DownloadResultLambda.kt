/*
 * Runs once the update file has downloaded. It moves the dialog to state 2, replaces the progress
 * area with an install button and makes that button install the received file.
 */
package app.setting.changepwd

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.cache.db.UpdateInfo
import app.dialog.DialogCancelCallbackListener
import app.dialog.UpdateDialog
import app.share.UpdateHelper
import com.welreno.youberup.R
import com.welreno.youberup.YouberUp
import java.io.File

class DownloadResultLambda(
  private val dialog: UpdateDialog,
  private val app: UpdateInfo
) : Function1<File, Unit> {
  override fun invoke(p1: File) {
    val t = p1
    val dialog = this.dialog
    val app = this.app
    // Installs the file, then closes the dialog only when updateType is 1. For any other type the
    // dialog stays open.
    val listener: (UpdateDialog) -> Unit = {
      UpdateHelper.installApk(YouberUp.context, t)
      if (app.updateType == 1) {
        dialog.dismiss()
      }
    }
    dialog.state = 2
    dialog.findViewById<LinearLayout>(R.id.llUpdateDownloads).visibility = View.GONE
    dialog.findViewById<TextView>(R.id.tvUpdateInstall).visibility = View.VISIBLE
    dialog.findViewById<TextView>(R.id.tvUpdateInstall).text =
      dialog.context.getString(R.string.install_now)
    dialog.findViewById<TextView>(R.id.tvUpdateInstall)
      .setOnClickListener(DialogCancelCallbackListener(listener, dialog))
  }
}
