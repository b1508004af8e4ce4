/*
 * Subscribes a payment-view presenter to the three buy sub-tab actions when it is created. With no
 * onReceive override here, the base class handles those actions.
 */
package com.welreno.youberup.main.presenter

import androidx.lifecycle.LifecycleOwner
import app.coin.view.PaymentView
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter

class TelriTraPresenter : SyretorFragmentBasePresenter<PaymentView>() {
    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_VIEW")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_SUB")
        registerAction("com.syretor.android.message.event.ACTION_GOTO_TAB_BUY_LIKE")
    }

}
