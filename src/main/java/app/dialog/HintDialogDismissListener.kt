package app.dialog

import android.view.View

/**
 * Dismisses the dialog.
 *
 * @param dialog Target dialog.
 */
class HintDialogDismissListener(private val dialog: RewardDialog) : View.OnClickListener {
    /**
     * Only dismisses; no action is invoked.
     */
    override fun onClick(v: View) {
        dialog.dismiss()
    }

}
