/*
 * On click, hands the UpdateDialog to the optional callback; with a null callback the click does
 * nothing.
 */
package app.dialog

import android.view.View

class DialogCancelCallbackListener(
    private val onCancelCallback: ((UpdateDialog) -> (Unit))?,
    private val dialog: UpdateDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        onCancelCallback?.invoke(dialog)
    }

}
