/*
 * Dialog callback that closes the dialog first, then sends the goto-buy-tab action string through
 * the message manager.
 */
package app.telritra

import android.app.Dialog
import com.syretor.android.framework.message.SyretorMessageManager

object GoToBuyTabAction : (Dialog) -> Unit {
    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
        SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY")
    }
}
