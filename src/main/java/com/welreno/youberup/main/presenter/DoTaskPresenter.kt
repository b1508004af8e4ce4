/*
 * A task-screen presenter that registers no actions, so its lifecycle hooks are empty and
 * onReceive only defers to the base class.
 */
package com.welreno.youberup.main.presenter

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.lib.mvp.core.view.PresenterHost
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter

class DoTaskPresenter : SyretorFragmentBasePresenter<PresenterHost>() {

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }
}
