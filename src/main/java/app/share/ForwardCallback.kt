/*
 * A forwarding wrapper where each invoke passes the dialog to the stored lambda.
 */
package app.share

import app.dialog.UpdateDialog

internal class ForwardCallback(private val callback: (UpdateDialog) -> Unit) : Function1<UpdateDialog, Unit> {
    override fun invoke(it: UpdateDialog) = callback.invoke(it)
}
