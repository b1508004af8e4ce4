/*
 * Function object that dismisses whichever Dialog it is invoked with.
 */
package app.telritra

import android.app.Dialog

internal object DialogDismissAction : Function1<Dialog, Unit> {
    override fun invoke(p1: Dialog) {
        p1.dismiss()
    }
}
