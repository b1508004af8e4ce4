package app.dialog

import android.view.View

/**
 * Invokes the dialog's left action, then dismisses it.
 *
 * @param dialog Target dialog.
 */
class ActionDialogCloseListener(private val dialog: MessageDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // The action runs first, while the dialog is still showing.
        dialog.leftAction?.invoke(dialog)
        dialog.dismiss()
    }

}
