/*
 * Dialog callback that only closes the dialog it is given.
 */
package app.telritra

import android.app.Dialog

object DismissDialogAction2 : (Dialog) -> Unit {
    override fun invoke(d: Dialog) {
        d.dismiss()
    }
}
