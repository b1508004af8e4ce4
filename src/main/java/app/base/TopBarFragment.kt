/*
 * Base fragment that binds a top bar to the layout view found by the topbar id in the view the
 * superclass creates.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.fragment.BaseViewBindingFragment
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter
import com.welreno.youberup.R

@Suppress("unused")
open class TopBarFragment<VB : ViewBinding, T : SyretorFragmentBasePresenter<*>> : BaseViewBindingFragment<VB, T>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return super.onCreateView(inflater, container, savedInstanceState).apply {
            // The non-null assertion throws if the fragment has no activity. A layout without the
            // topbar view leaves the bar unbound.
            TopBar(activity!!).bind(findViewById(R.id.topbar))
        }
    }
}
