package com.welreno.youberup

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.base.TopBar
import com.syretor.android.framework.uix.activity.SyretorActivityBasePresenter
import com.syretor.android.framework.uix.activity.SyretorMVPAppCompatActivity

/**
 * MVP screen with the presenter [P] and the view binding [VB] named by its type arguments; the
 * binding is inflated and set as content in onCreate.
 */
open class BaseVBMVPAppCompatActivity<VB : ViewBinding, P : SyretorActivityBasePresenter<*>> :
    SyretorMVPAppCompatActivity<P>() {

    /** The binding; set in onCreate. */
    lateinit var mViewContainer: VB

    val binding: VB
        get() = mViewContainer

    fun requireBinding(): VB = mViewContainer

    val mPresenter: P
        get() = presenter
    val controller: P
        get() = presenter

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
