/*
 * Closes any dialog passed to it, for use wherever a dialog callback is expected.
 */
package app.login.listeners

import android.app.Dialog

object DismissDialog : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }
}
