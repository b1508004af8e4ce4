/*
 * Binds a PresenterHost view to the fragment presenter base with empty start and stop hooks, so it
 * subscribes to nothing.
 */
package com.welreno.youberup.main.presenter

import app.lib.mvp.core.view.PresenterHost
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter
import androidx.lifecycle.LifecycleOwner

class RecordSecondPresenter : SyretorFragmentBasePresenter<PresenterHost>() {
    override fun onStart(owner: LifecycleOwner) {
    }

    override fun onStop(owner: LifecycleOwner) {
    }
}
