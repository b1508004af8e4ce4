/*
 * Shows a notice that has to be acknowledged: on every resume it opens a dialog that cannot be
 * dismissed, and its only button runs LogoutAction with this activity.
 */
package com.welreno.youberup.login

import android.app.Activity
import android.os.Bundle
import app.dialog.MessageDialog
import app.share.LogoutAction
import com.welreno.youberup.R

class BadTokenTipActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_bill_type)
    }

    override fun onResume() {
        super.onResume()
        val baseDialog = MessageDialog(this)
        baseDialog.setTitle(R.string.web_page_must_login_title)
        baseDialog.setMessage(R.string.bad_token_tip)
        baseDialog.dismissible = false
        baseDialog.setRightButton(R.string.shared_ok, LogoutAction(this))
        baseDialog.show()
    }

}
