package app.dialog

import android.view.View

/**
 * Invokes the dialog's stars action.
 *
 * @param dialog Target dialog.
 */
class ListDialogListener(private val dialog: StarsDialog) : View.OnClickListener {

    /**
     * Does not dismiss; the action decides whether to close.
     */
    override fun onClick(v: View) {
        dialog.starsAction?.invoke(dialog)
    }

}
