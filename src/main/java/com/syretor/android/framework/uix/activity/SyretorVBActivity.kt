package com.syretor.android.framework.uix.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.framework.android.common.mvp.PresenterFactory

/**
 * [SyretorActivity] whose content is the view binding named by its type argument [VB], inflated
 * through the binding's static inflate(LayoutInflater) in onCreate.
 */
open class SyretorVBActivity<VB : ViewBinding> : SyretorActivity() {

    /** The binding; set in onCreate. */
    lateinit var mViewContainer: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingClass = requireNotNull(PresenterFactory.findTypeArgument(javaClass, ViewBinding::class.java)) {
            "Not found ViewBinding class"
        }
        mViewContainer = bindingClass.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(mViewContainer.root)
    }
}
