/*
 * Function object that dismisses the Dialog passed to it.
 */
package app.login.listeners

import android.app.Dialog

object LoginDismissFunction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
