package app.dialog

import android.view.View

/**
 * Invokes the dialog's share action.
 *
 * @param dialog Target dialog.
 */
class PromptDialogOkListener(private val dialog: CoinsShareDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // Does not dismiss; the action decides whether to close.
        dialog.shareAction?.invoke(dialog)
    }

}
