/*
 * Runs the chain of startup popups on a ShopView. After the update step it goes:
 * requestSignUpReward, then onRewardLoaded, handleShareReward, handleSignUpReward, showLuckyDraw
 * and finally maybeShowRatePopup. Each step either shows one view and stops, or passes control to
 * the next step. Update dialogs resume the chain through requestSignUpReward once they are
 * dismissed. The steps share persisted flags and timestamps in UserAccountConfig, along with the
 * companion's current instance and in-flight download.
 */
package app.coin

import android.app.Activity
import android.os.SystemClock
import app.analytics.Analytics
import app.analytics.AppCore
import app.base.ResultCallback
import app.cache.db.ConfigEntry
import app.cache.db.UpdateInfo
import app.coin.view.ShopView
import app.config.UserAccountConfig
import app.net.ApiRequest
import app.crash.digest.FileDigest
import app.dialog.UpdateDialog
import app.share.AccountInfoReporter
import app.share.LocaleUtils
import app.share.NullableCallback
import app.share.NullableDialogCallback
import app.share.UpdateHelper
import app.state.SharedState
import app.task.model.TaskStats
import com.welreno.youberup.YouberUp
import java.io.File
import java.io.FileInputStream

class PopupController private constructor(val view: ShopView) {

    companion object {
        /**
         * Holds the running apk download; both the success callback and the error callback set it
         * back to null.
         */
        var pendingDownload: ApiRequest<*, *>? = null
        var instance: PopupController? = null

        @JvmStatic
        fun getInstance(view: ShopView): PopupController {
            // Every call builds a new controller and overwrites `instance`, so only the most
            // recent one is kept.
            return PopupController(view).also {
                instance = it
            }
        }
    }

    fun requestSignUpReward() {
        // With no current profile nothing is fetched, and no later popup in the chain appears.
        SharedState.getCurrent()?.let { profile ->
            AppCore
                .getService()
                .getAccountRepository()
                .fetchTasks(profile, ResultCallback({ stats: TaskStats ->
                    AccountInfoReporter.reportAccount()
                    // A nonzero sum shows the coin view and ends the chain. A zero sum, or a
                    // failed fetch (which passes null), moves on to the share-reward check.
                    if (stats.timestamp + stats.userId != 0L) {
                        Analytics.instance.logEvent("sign_up_get_reward")
                        view.showCoin(stats.timestamp + stats.userId)
                    } else {
                        onRewardLoaded(stats)
                    }
                }, { _, _ ->
                    onRewardLoaded(null)
                }))
        }
    }

    fun handleSignUpReward(stats: TaskStats?) {
        if (stats == null) {
            showLuckyDraw()
        } else {
            val detail = stats.detail
            // All three conditions must hold. For example, 5 coins with an empty titles list still
            // falls through to the lucky draw.
            if (detail.coins > 0 && detail.titles.isNotEmpty() && detail.descriptions.isNotEmpty()) {
                view.showItemDetail(stats)
            } else {
                showLuckyDraw()
            }
        }
    }

    fun showLuckyDraw() {
        SharedState.getCurrent().let { profile ->
            val username = profile?.title ?: ""
            val perf = UserAccountConfig.getInstance()
            // With no current profile the title part is empty, so all such cases share a single
            // key.
            val prefKey = "user-$username"
            val lastDrawTime = perf.getLong(prefKey, 0L)
            // This is null when there is no current profile.
            val signupTime: Long? = SharedState.getCurrent()?.run {
                val currentTime = id + SystemClock.elapsedRealtime()
                currentTime - timestamp
            }

            // A null config entry skips the draw and goes straight to the rate-us check.
            AppCore.getService().getCoinRepository().observeTasks { detail: ConfigEntry? ->
                if (detail == null) {
                    maybeShowRatePopup(this)
                } else {
                    val enabled = AppCore.getService().getCoinRepository().isLogin
                    val interval = detail.showInterval
                    // Interval is given in hours; zero means one day
                    val period = if (0L == interval) {
                        86400000L
                    } else {
                        // For example, an interval of 6 hours gives 6 * 60 * 60 * 1000 =
                        // 21,600,000 ms.
                        interval * 60 * 60 * 1000
                    }
                    if (enabled) {
                        // The draw shows if no time has been stored for this key yet, or if at
                        // least one period has passed. Otherwise, or when not logged in, control
                        // goes to the rate-us check.
                        if (lastDrawTime == 0L || signupTime!! - lastDrawTime >= period) {
                            // The new time is stored before the popup is shown, so the next call
                            // measures the period from this draw.
                            perf.putLong(prefKey, signupTime ?: 0L)
                            Analytics.instance.logEvent("lucky_draw_popup")
                            view.showPurchaseResult(
                                detail,
                                LocaleUtils.localizedString(detail.title!!),
                                LocaleUtils.localizedString(detail.desc!!)
                            )
                        } else {
                            maybeShowRatePopup(this)
                        }
                    } else {
                        maybeShowRatePopup(this)
                    }
                }
            }
        }
    }

    fun showUpdateDialog(activity: Activity, update: UpdateInfo, isMarket: Boolean) {
        // Type 1 is logged as a normal update, and every other value as a forced one.
        if (update.updateType == 1) {
            Analytics.instance.logEvent("update_normal")
        } else {
            Analytics.instance.logEvent("update_force")
        }

        val closeAction = NullableCallback {
            // For type 2 a close click does nothing, so the dialog stays open and the chain does
            // not resume.
            if (update.updateType != 2) {
                it.dismiss()
                requestSignUpReward()
            }
        }

        // For store updates with the store app present, this opens this package's store page;
        // otherwise it installs the downloaded apk. Only type 1 dismisses the dialog and resumes
        // the reward chain afterwards.
        val installAction = NullableDialogCallback {
            if (update.gotoGp) {
                if (isMarket) {
                    val packageName = YouberUp.context.packageName
                    UpdateHelper.openMarket(packageName)
                } else {
                    UpdateHelper.installApk(
                        YouberUp.context,
                        File(UpdateHelper.downloadDir, "youberup.apk")
                    )
                }
                if (update.updateType == 1) {
                    it.dismiss()
                    requestSignUpReward()
                }
            } else {
                UpdateHelper.installApk(
                    YouberUp.context,
                    File(UpdateHelper.downloadDir, "youberup.apk")
                )
                if (update.updateType == 1) {
                    Analytics.instance.logEvent("update_normal_upgrade")
                    it.dismiss()
                    requestSignUpReward()
                }
            }
        }

        val updateDialog = UpdateDialog(activity).apply {
            // Only type 1 lets the user cancel the dialog.
            cancellable = update.updateType == 1
            version = update.apkVersionName
            changelog = LocaleUtils.localizedList(update.whatIsNewContent)
            onCloseClick = closeAction
            state = 1
            onInstallClick = installAction
        }
        updateDialog.show()
    }

    fun onRewardLoaded(stats: TaskStats?) {
        if (stats == null) {
            // Both branches pass stats through unchanged, whether it is null or not.
            handleShareReward(stats)
        } else {
            handleShareReward(stats)
        }
    }

    fun handleShareReward(stats: TaskStats?) {
        if (stats == null) {
            handleSignUpReward(stats)
        } else if (stats.total * stats.lastTime > 0) {
            Analytics.instance.logEvent("share_get_reward_popup")
            view.showItem(stats)
        } else {
            handleSignUpReward(stats)
        }
    }

    fun checkUpdateFile(
        update: UpdateInfo,
        activity: Activity,
        isExpired: Boolean,
        currentTime: Long,
        isMarket: Boolean
    ) {
        val directory = UpdateHelper.downloadDir.absolutePath
        val installFile = File(directory, "youberup.apk")
        // Reuse an already downloaded apk only if its hash matches the expected one
        val target = installFile.takeIf { target ->
            target.exists() &&
                    update.apkMd5 == runCatching {
                FileInputStream(target).use { stream ->
                    FileDigest.hash(stream, false)
                }
            }.getOrDefault("")
        }

        // With a verified file, type 1 shows the dialog only when the check has expired, recording
        // currentTime as it does; otherwise it skips to the reward chain. Other types always show
        // the dialog.
        target?.run {
            if (update.updateType == 1) {
                if (isExpired) {
                    UserAccountConfig
                        .getInstance()
                        .putLong("apk_update_time", currentTime)
                    showUpdateDialog(activity, update, isMarket)
                } else {
                    requestSignUpReward()
                }
            } else {
                showUpdateDialog(activity, update, isMarket)
            }
        } ?: run {
            // Without a matching file, the apk is downloaded into downloadDir. Success stores the
            // completion time; both success and failure then show the dialog.
            pendingDownload = UpdateHelper.downloadApk(
                update.apkUrl,
                UpdateHelper.downloadDir.absolutePath,
                { file ->
                    pendingDownload = null
                    UserAccountConfig
                        .getInstance()
                        .putLong("apk_update_time", System.currentTimeMillis())
                    showUpdateDialog(activity, update, isMarket)
                },
                { error ->
                    pendingDownload = null
                    showUpdateDialog(activity, update, isMarket)
                },
                null
            )
        }
    }

    /**
     * Has three rate-us triggers: task finish, a day since the last main-screen visit, and sharing
     * with at least two publish_task_count. Each has its own flag, so each fires at most once. A
     * single call shows the popup for at most one of them.
     */
    fun maybeShowRatePopup(popup: PopupController) {
        val config = UserAccountConfig.getInstance()
        if (!config.isPublishTaskShown
            && config.getBoolean("publish_task_status", false)
            && !UserAccountConfig.getInstance().isPublishTaskShown
            && !UserAccountConfig.getInstance().getBoolean("is_show_by_task_finish", false)
        ) {
            Analytics.instance.logEvent("rate_us_popup")
            popup.view.showEmpty()
            config.putBoolean("publish_task_show", true)
            config.putBoolean("is_show_by_task_finish", true)
        } else {
            // one day, in milliseconds
            val timeout = 86400000L
            val isLongSinceLastShow =
                System.currentTimeMillis() - config.getLong("last_into_main_time", 0L) >= timeout
            // With nothing stored, the default 0 makes the difference larger than a day, so the
            // time trigger is eligible. The stored time is rewritten only when less than a day has
            // passed.
            if (!isLongSinceLastShow) {
                config.putLong("last_into_main_time", System.currentTimeMillis())
            }
            if (isLongSinceLastShow && !config.getBoolean("is_show_by_time", false)) {
                Analytics.instance.logEvent("rate_us_popup")
                popup.view.showEmpty()
                config.putBoolean("is_show_by_time", true)
            } else if (config.hasSharedAction("user_shared_action") && config.getInt(
                    "publish_task_count",
                    0
                ) >= 2 && !config.getBoolean("is_show_by_share", false)
            ) {
                Analytics.instance.logEvent("rate_us_popup")
                popup.view.showEmpty()
                config.putBoolean("is_show_by_share", true)
            }
        }
    }
}
