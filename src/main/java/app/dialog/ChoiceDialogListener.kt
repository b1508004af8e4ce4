package app.dialog

import android.view.View

/**
 * Invokes the dialog's got-it action.
 *
 * @param dialog Target dialog.
 */
class ChoiceDialogListener(private val dialog: LuckDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does not dismiss; the action decides whether to close.
        dialog.gotItAction?.invoke(dialog)
    }

}
