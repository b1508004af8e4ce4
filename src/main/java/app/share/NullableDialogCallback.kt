/*
 * Passes each UpdateDialog to an optional lambda; when the lambda is null, nothing runs.
 */
package app.share

import app.dialog.UpdateDialog

internal class NullableDialogCallback(private val callback: ((UpdateDialog) -> Unit)?) : Function1<UpdateDialog, Unit> {
    override fun invoke(dialog: UpdateDialog) { callback?.invoke(dialog) }
}
