package app.dialog

import android.view.View

/**
 * Dismisses the dialog, then invokes its close action.
 *
 * @param dialog Target dialog.
 */
class ChoiceDialogDismissListener(private val dialog: LuckDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Dismisses first, so the action sees an already closed dialog.
        dialog.dismiss()
        dialog.closeAction?.invoke(dialog)
    }

}
