package com.syretor.android.framework

import android.content.Context

/**
 * The application context under the name some callers use: [SyretorApplication.context].
 */
object ContextProvider {
    val mContext: Context
        get() = SyretorApplication.context

    @JvmStatic
    fun getContext(): Context = mContext
}
