package com.welreno.youberup

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.base.TopBar
import app.framework.android.common.mvp.PresenterFactory
import com.syretor.android.framework.uix.activity.SyretorAppCompatActivity

/**
 * AppCompat screen whose content is the view binding named by its type argument [VB], inflated
 * through the binding's static inflate(LayoutInflater) in onCreate.
 */
open class BaseVBAppCompatActivity<VB : ViewBinding> : SyretorAppCompatActivity() {

    /** The binding; set in onCreate. */
    lateinit var mViewContainer: VB

    val binding: VB
        get() = mViewContainer

    fun requireBinding(): VB = mViewContainer

    /** The top bar of the layout's R.id.topbar view, bound on first use. */
    val topBar: TopBar by lazy { TopBar(this).apply { bind(findViewById(R.id.topbar)) } }
    val titleBar: TopBar
        get() = topBar
    val toolbar: TopBar
        get() = topBar

    fun runOnMainThread(action: () -> Unit) = runOnUiThreadSafely(action)
    fun runWhenAttached(action: () -> Unit) = runOnUiThreadSafely(action)
    fun runOnUi(action: () -> Unit) = runOnUiThreadSafely(action)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewContainer = inflateBinding(this)
        setContentView(mViewContainer.root)
    }
}

/** The binding named by [activity]'s type arguments, inflated with its layout inflater. */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(activity: Activity): VB {
    val bindingClass = requireNotNull(PresenterFactory.findTypeArgument(activity.javaClass, ViewBinding::class.java)) {
        "Not found ViewBinding class"
    }
    return bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, activity.layoutInflater) as VB
}
