package app.dialog

import android.view.View

/**
 * Invokes the dialog's right action.
 *
 * @param dialog Target dialog.
 */
class ActionDialogListener(private val dialog: MessageDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does not dismiss; the action decides whether to close.
        dialog.rightAction?.invoke(dialog)
    }

}
