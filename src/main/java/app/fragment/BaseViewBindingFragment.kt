/*
 * Inflates the view binding class named by the type argument by reflectively calling its static
 * inflate(LayoutInflater, ViewGroup, Boolean). The binding is held in binding only between
 * onCreateView and onDestroyView.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.framework.android.common.mvp.PresenterFactory
import com.syretor.android.framework.uix.fragment.SyretorFragmentBasePresenter

/**
 * 托管 ViewBinding 的操作，不再需要頻繁手動管理。
 */
abstract class BaseViewBindingFragment<VB : ViewBinding, T : SyretorFragmentBasePresenter<*>> :
    BasePresenterFragment<T>() {

    var binding: VB? = null

    /** The binding while the view exists; throws before onCreateView and after onDestroyView. */
    val mViewContainer: VB
        get() = binding!!

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBindingClazz = PresenterFactory.findTypeArgument(javaClass, ViewBinding::class.java)
        requireNotNull(viewBindingClazz) { "Not found ViewBinding class" }
        // The receiver is null because inflate is static, and false keeps the root unattached so
        // the fragment manager adds it to the container.
        binding = viewBindingClazz.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java).invoke(null, inflater, container, false) as VB
        @Suppress("UNCHECKED_CAST")
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set to null after super.onDestroyView, so the view is not held past its destruction
        // while the fragment instance lives on.
        binding = null
    }
}
