/*
 * Runs as an activity that installs the APK named by the "apk_path" extra and tells an
 * InstallCallback whether the install took effect. onCreate reads the archive's package name and
 * version code, and records when any installed copy was last updated. onResume then drives
 * installState: IDLE checks the unknown-sources permission and launches the system installer,
 * CHECK_PERMISSION retries after the settings screen returns, and INSTALLING compares the
 * installed package against the archive and finishes. installState and installedUpdateTime go into
 * the saved instance state so that a recreated activity resumes at the same step.
 */
package com.syretor.android.framework.uix.apkinstall

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle

import androidx.core.content.FileProvider

import app.crash.log.AppLog
import app.crash.thread.ui.MainThreadPoster
import lib.common.android.framework.ui.install.InstallCallback
import lib.common.android.framework.ui.permission.PermissionRequest

import com.syretor.android.framework.uix.activity.SyretorAppCompatActivity

import java.io.File

@SuppressLint("NewApi")
class ApkInstall : SyretorAppCompatActivity() {

    companion object {
        /**
         * Set by the caller before the activity starts. The next instance copies it into callback
         * and then clears it in init, so only one instance receives it.
         */
        @JvmField
        var defaultCallback: InstallCallback? = null
    }

    /*
    从Apk获取的信息
     */
    var apkVersionCode: Long = 0L
    /**
     * Baseline taken before installing: lastUpdateTime of the installed package, or
     * firstInstallTime when that is 0. It stays 0 when the package is not installed, and onResume
     * compares against it to detect a reinstall of the same version.
     */
    var installedUpdateTime: Long = 0L

    /*
    Intent参数
     */
    var apkPath: String = ""
    var apkPackageName: String = ""


    /**
     * Drives the branch taken in onResume; each branch either launches something and advances the
     * state, or reports and finishes.
     */
    var installState: InstallState = InstallState.IDLE
    var callback: InstallCallback? = defaultCallback


    /**
     * Property initializers and init blocks run in textual order, so callback has already copied
     * defaultCallback when this clears it.
     */
    init {
        defaultCallback = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        kotlin.run {
            // Throws NullPointerException if the extra is missing.
            apkPath = intent.getStringExtra("apk_path")!!
        }

        kotlin.run {
            // Any parse failure becomes null, which reports false and closes the activity.
            val apkInfo: PackageInfo? = try {
                packageManager.getPackageArchiveInfo(
                    apkPath,
                    PackageManager.GET_ACTIVITIES
                )
            } catch (e: Exception) {
                null
            }

            if (apkInfo == null) {
                callback?.onResult(false)
                finish()
                // run is inline, so this return leaves onCreate itself and skips the remaining
                // steps.
                return
            }

            apkPackageName = apkInfo.packageName
            // On API 28 and above, longVersionCode also carries the major version; older releases
            // only have the int versionCode.
            apkVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                apkInfo.longVersionCode
            } else {
                apkInfo.versionCode.toLong()
            }
        }
        kotlin.run {
            // A restored value wins because the package may already have been replaced while the
            // activity was gone; re-reading it now would move the baseline past the install.
            if (savedInstanceState != null && savedInstanceState.containsKey("installed_update_time")) {
                installedUpdateTime = savedInstanceState.getLong("installed_update_time")
                return@run
            }
            // getPackageInfo throws when the package is absent, which leaves the baseline at 0.
            val installedPackageInfo: PackageInfo? = try {
                packageManager.getPackageInfo(apkPackageName, 0)
            } catch (e: Exception) {
                null
            }
            if (installedPackageInfo != null) {
                installedUpdateTime = installedPackageInfo.lastUpdateTime
                if (installedUpdateTime == 0L) {
                    installedUpdateTime = installedPackageInfo.firstInstallTime
                }
            }
        }
        AppLog.i("ApkInstall", "onCreate")
    }

    override fun onDestroy() {
        AppLog.i("ApkInstall", "onDestroy")
        // Handed to the recreated instance on a configuration change.
        if (isChangingConfigurations) {
            defaultCallback = callback
        }
        callback = null
        super.onDestroy()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // Decodes InstallState.code as written by onSaveInstanceState. Any other value becomes
        // UNKNOWN, which onResume reports as failure.
        installState = when (savedInstanceState.getInt("state")) {
            0 -> {
                InstallState.IDLE
            }
            1 -> {
                InstallState.CHECK_PERMISSION
            }
            2 -> {
                InstallState.INSTALLING
            }
            else -> {
                InstallState.UNKNOWN
            }
        }
        AppLog.i("ApkInstall", "onRestoreInstanceState($installState)")
        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        AppLog.i("ApkInstall", "onResume($installState)")
        when (installState) {
            InstallState.IDLE -> {

                // From API 26 this app needs the per-app unknown-sources permission before the
                // installer will accept its request.
                if (Build.VERSION.SDK_INT >= 26) {
                    val canInstall = packageManager.canRequestPackageInstalls()
                    if (canInstall) {
                        installApk(apkPath)
                    } else {
                        try {
                            // The result of this request is not read; when the user returns,
                            // onResume runs again in CHECK_PERMISSION and re-checks the permission
                            // directly.
                            startActivityForResult(
                                Intent(
                                    android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                    Uri.parse("package:$packageName")
                                ),
                                100
                            )
                        } catch (err: Throwable) {
                            err.printStackTrace()

                            // Fallback when the settings screen cannot be opened: posts a request
                            // for REQUEST_INSTALL_PACKAGES to the main thread, but only if the
                            // delegate has an activity.
                            val permissionActivity = activityDelegate.activity
                            if (permissionActivity != null) {
                                MainThreadPoster.post(
                                    PermissionRequest(
                                        arrayOf(
                                            "android.permission.REQUEST_INSTALL_PACKAGES"
                                        ),
                                        activityDelegate.permissionListener,
                                        200,
                                        permissionActivity,
                                        ""
                                    )
                                )
                            }
                        }
                        // Set whether or not a screen was launched, so the next onResume re-checks
                        // instead of prompting again.
                        installState = InstallState.CHECK_PERMISSION
                    }
                } else {
                    installApk(apkPath)
                }
            }
            InstallState.CHECK_PERMISSION -> {
                // Only reached on API 26 and above, because CHECK_PERMISSION is set only on that
                // path.
                if (packageManager.canRequestPackageInstalls()) {
                    installApk(apkPath)
                } else {
                    callback?.onResult(false)
                    finish()
                }
            }
            InstallState.INSTALLING -> {
                val targetPackageInfo: PackageInfo? = try {
                    packageManager.getPackageInfo(apkPackageName, 0)
                } catch (e: Throwable) {
                    null
                }
                if (targetPackageInfo == null) {
                    callback?.onResult(false)
                } else {
                    val targetVersionCode = if (Build.VERSION.SDK_INT >= 28) {
                        targetPackageInfo.longVersionCode
                    } else {
                        targetPackageInfo.versionCode.toLong()
                    }
                    // Example: the archive has version 5. An installed version 6 reports true and
                    // version 4 reports false. An installed version 5 reports true only if
                    // lastUpdateTime rose above the baseline, for example from 1000 to 2000. If
                    // the user cancelled the installer, the time is unchanged and the result is
                    // false.
                    if (targetVersionCode > apkVersionCode) {
                        callback?.onResult(true)
                    } else if (targetVersionCode == apkVersionCode) {
                        callback?.onResult(targetPackageInfo.lastUpdateTime > installedUpdateTime)
                    } else {
                        callback?.onResult(false)
                    }
                }
                finish()
            }
            else -> {
                callback?.onResult(false)
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the enum's code rather than its ordinal, so the values decoded in
        // onRestoreInstanceState must match the codes in InstallState.
        outState.putInt("state", installState.code)
        outState.putLong("installed_update_time", installedUpdateTime)
        AppLog.i("ApkInstall", "onSaveInstanceState($installState)")
        super.onSaveInstanceState(outState)
    }

    fun installApk(filePath: String) {
        AppLog.i("ApkInstall", "installApk: $filePath")
        // Set before the installer launches, so the onResume that follows the return from the
        // installer takes the INSTALLING branch.
        installState = InstallState.INSTALLING
        val file = File(filePath)
        val intent = Intent(Intent.ACTION_VIEW)
        // From API 24, file URIs cannot be shared with other apps. A content URI is used instead,
        // and its authority string must match a FileProvider declared in this app's manifest.
        if (Build.VERSION.SDK_INT >= 24) {
            val contentUri =
                FileProvider.getUriForFile(
                    this,
                    "$packageName.apkinstall.ApkInstallFileProvider",
                    file
                )
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        // Lets the installer read the content URI without holding a storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (err: Exception) {
            // For example, when no activity handles the intent, failure is reported at once.
            callback?.onResult(false)
            finish()
        }
    }

    /**
     * code is the persisted form; UNKNOWN (-1) is produced only when a saved code is not
     * recognised.
     */
    enum class InstallState(val code: Int) {
        UNKNOWN(-1),
        IDLE(0),
        CHECK_PERMISSION(1),
        INSTALLING(2);

        companion object
    }
}
