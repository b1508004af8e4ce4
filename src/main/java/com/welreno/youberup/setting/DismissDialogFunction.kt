/*
 * A stateless dialog callback that only dismisses the dialog it receives; one shared instance is
 * enough.
 */
package com.welreno.youberup.setting

import android.app.Dialog

class DismissDialogFunction : Function1<Dialog, Unit> {

    companion object {
        val instance = DismissDialogFunction()
    }

    override fun invoke(dialog: Dialog) {
        dialog.dismiss()
    }

}
