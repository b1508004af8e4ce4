package com.syretor.android.framework.stats.listener

interface VersionListener {
    fun onFirstInstall()
    fun onLaunch()
    fun onUpgrade(oldVersion: Long)
}
