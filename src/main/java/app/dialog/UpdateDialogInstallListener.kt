/*
 * Install button listener; forwards the dialog to onInstallClick when one is set.
 */
package app.dialog

import android.view.View

class UpdateDialogInstallListener(private val dialog: UpdateDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onInstallClick?.invoke(dialog)
    }
}
