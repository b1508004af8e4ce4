package com.syretor.android.framework.stats

import android.content.Context
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.stats.listener.VersionListener

/**
 * Compares the version code stored at the last start with [versionCode]: no stored code is a
 * first install, a lower one an upgrade, the same one a plain launch. Then stores [versionCode].
 */
class StatsReporter(private val versionCode: Long, private val listener: VersionListener) : Runnable {
    override fun run() {
        val prefs = ContextProvider.getContext().getSharedPreferences("syretor_stats", Context.MODE_PRIVATE)
        val stored = prefs.getLong("version_code", -1L)
        when {
            stored < 0 -> listener.onFirstInstall()
            stored < versionCode -> listener.onUpgrade(stored)
            else -> listener.onLaunch()
        }
        prefs.edit().putLong("version_code", versionCode).apply()
    }
}
