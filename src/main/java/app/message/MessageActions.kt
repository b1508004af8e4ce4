/*
 * Adds the apk download and install action strings as default actions of the message manager, then
 * registers the manager with the application context. Both steps run in the companion's static
 * initializer, so they happen once, when the companion is first initialized.
 */
package app.message

import com.syretor.android.framework.SyretorApplication
import com.syretor.android.framework.message.SyretorMessageManager

/**
 * Registers the apk install actions with the message manager when the class is loaded.
 */
internal class MessageActions {
    companion object {

        init {
            val context = SyretorApplication.context
            SyretorMessageManager.addDefaultActions(
                "com.syretor.android.framework.uix.apkinstall.DOWNLOAD_APK",
                "com.syretor.android.framework.uix.apkinstall.DOWNLOAD_START",
                "com.syretor.android.framework.uix.apkinstall.DOWNLOAD_PROGRESS",
                "com.syretor.android.framework.uix.apkinstall.DOWNLOAD_ERROR",
                "com.syretor.android.framework.uix.apkinstall.DOWNLOAD_COMPLETED",
                "com.syretor.android.framework.uix.apkinstall.APK_INSTALL",
                "com.syretor.android.framework.uix.apkinstall.NOTIFICATION_CLEAR",
                "com.syretor.android.framework.uix.apkinstall.DIALOG_DISMISS",
            )
            // Runs after addDefaultActions, so the actions are already added when registration
            // happens.
            SyretorMessageManager.register(context, false)
        }
    }
}
