/*
 * Close icon listener; forwards to onCloseClick without dismissing the dialog itself.
 */
package app.dialog

import android.view.View

class UpdateDialogCloseListener(private val dialog: UpdateDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.onCloseClick?.invoke(dialog)
    }
}
