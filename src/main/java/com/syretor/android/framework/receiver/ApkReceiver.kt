package com.syretor.android.framework.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.syretor.android.framework.message.SyretorMessageManager

class ApkReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The package is the text after the first colon, e.g. "package:com.example.app" gives
        // "com.example.app". MY_PACKAGE_REPLACED carries no data and names this app; any other
        // intent with no data or no colon makes the receiver return.
        val ips = intent?.dataString?.indexOf(":") ?: -1
        val pkg = if (intent?.dataString == null || ips == -1) {
            null
        } else {
            intent.dataString!!.substring(ips + 1)
        } ?: context?.packageName?.takeIf { intent?.action == Intent.ACTION_MY_PACKAGE_REPLACED } ?: return

        when (intent?.action) {
            //创建
            Intent.ACTION_PACKAGE_ADDED -> {
                SyretorMessageManager.sendIntent(Intent(SyretorMessageManager.ACTION_APP_INSTALL).apply { putExtra("package", pkg) })
            }
            //删除
            Intent.ACTION_PACKAGE_REMOVED -> {
                // A removal that is part of a replace is skipped, so an update does not report the
                // app as removed.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) != true) {
                    SyretorMessageManager.sendIntent(Intent(SyretorMessageManager.ACTION_APP_REMOVE).apply { putExtra("package", pkg) })
                }
            }
            //替换
            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                SyretorMessageManager.sendIntent(Intent(SyretorMessageManager.ACTION_APP_REPLACED).apply { putExtra("package", pkg) })
            }
        }
    }
}
