/*
 * When the dialog is cancelled, hands the MessageDialog to the optional callback; a null callback
 * ignores the cancel.
 */
package app.dialog

import android.content.DialogInterface

class DialogCancelListener(
    private val onCancelCallback: ((MessageDialog) -> (Unit))?,
    private val dialog: MessageDialog
) : DialogInterface.OnCancelListener {
    override fun onCancel(p0: DialogInterface?) {
        onCancelCallback?.invoke(dialog)
    }

}
