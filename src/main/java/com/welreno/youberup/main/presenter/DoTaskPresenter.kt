package com.welreno.youberup.main.presenter

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter

/**
 * Registers no actions, and onReceive only delegates to the base, so this presenter reacts to
 * nothing by itself.
 */
class DoTaskPresenter : SyretorFragmentBasePresenter<Any>() {

    override fun c(owner: LifecycleOwner) {
    }

    override fun d(owner: LifecycleOwner) {
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }
}
