/*
 * Click listener for the OK button; it only dismisses the notice dialog.
 */
package app.dialog

import android.view.View

class NoticeDialogOkListener(private val dialog: NoticeDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
