package com.syretor.android.framework.uix.activity

import android.app.Activity
import android.content.Context
import com.syretor.android.framework.locale.LocaleUtils

/**
 * Bare Activity base of the deprecated alias screens: applies the saved locale at attach.
 */
@Deprecated("Use <activity-alias> or subclass Activity directly.")
open class SyretorAliasActivity : Activity() {
    override fun attachBaseContext(newBase: Context?) {
        val locale = newBase?.let { LocaleUtils.getLocale(it) }
        super.attachBaseContext(if (newBase != null && locale != null) LocaleUtils.createContext(newBase, locale) else newBase)
    }
}
