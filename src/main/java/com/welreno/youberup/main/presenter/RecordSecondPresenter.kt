package com.welreno.youberup.main.presenter

import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter
import l.o.i

/**
 * No actions are registered, so onStop has nothing to remove.
 */
class RecordSecondPresenter : SyretorFragmentBasePresenter<Any>() {
    override fun onStart(owner: i) {
    }

    override fun onStop(owner: i) {
    }
}
