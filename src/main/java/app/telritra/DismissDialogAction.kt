/*
 * A reusable function object that only dismisses the dialog it is given.
 */
package app.telritra

import android.app.Dialog

object DismissDialogAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
