package app.dialog

import android.view.View

/**
 * Dismisses the dialog, then invokes its cancel action.
 *
 * @param dialog Target dialog.
 */
class ActionDialogDismissListener(private val dialog: MessageDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Dismisses first, so the action sees an already closed dialog.
        dialog.dismiss()
        dialog.cancelAction?.invoke(dialog)
    }

}
