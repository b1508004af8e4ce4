package app.dialog

import android.view.View

/**
 * Invokes the share dialog's dismiss action, then dismisses it.
 *
 * @param dialog Target dialog.
 */
class PromptDialogCancelListener(private val dialog: CoinsShareDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        // The action runs first, while the dialog is still showing.
        dialog.dismissAction?.invoke(dialog)
        dialog.dismiss()
    }

}
