package lib.common.android.framework.ui.install

/**
 * Told whether the APK that ApkInstall handed to the installer is now installed.
 */
interface InstallCallback {
    fun onResult(success: Boolean)
}
