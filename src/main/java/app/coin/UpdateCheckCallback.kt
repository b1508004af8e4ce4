/*
 * Handles the result of an update check. It decides whether to show the update dialog at once,
 * hand the update to checkUpdateFile, or skip straight to PopupController's sign-up reward chain.
 * The decision uses a 4-hour expiry stored under "apk_update_time" and whether the store app is
 * installed.
 */
package app.coin

import android.app.Activity
import app.cache.db.UpdateInfo
import app.config.UserAccountConfig
import com.welreno.youberup.R
import java.util.concurrent.TimeUnit

class UpdateCheckCallback(
    val activity: Activity,
    val presenter: PopupController
) : Function1<UpdateInfo?, Unit> {

    override fun invoke(update: UpdateInfo?) {
        val currentTime = System.currentTimeMillis()
        val lastCheck = UserAccountConfig.getInstance().getLong("apk_update_time", 0L)
        // The check has expired if nothing was stored or at least 4 hours have passed. For
        // example, a check made 3 hours ago is not expired.
        val isExpired = lastCheck == 0L || (currentTime - lastCheck) >= TimeUnit.HOURS.toMillis(4)
        // Whether the store app is installed on the device
        val hasStore = activity.getString(R.string.google_play_package)
            .takeIf { pkg -> pkg.isNotEmpty() }
            ?.let { packageName ->
                try {
                    // getApplicationInfo throws when the package is not installed, and that is
                    // caught as false. An empty package name resource also gives false.
                    activity.packageManager.getApplicationInfo(
                        packageName,
                        0
                    )
                    true
                } catch (error: Exception) {
                    false
                }
            } ?: false

        update?.let {
            // Store updates show the dialog only when expired and the store is present. If expired
            // without the store, the apk is prepared through checkUpdateFile. If not expired, the
            // flow skips to the reward chain.
            if (update.gotoGp) {
                if (isExpired) {
                    if (hasStore) {
                        UserAccountConfig
                            .getInstance()
                            .putLong("apk_update_time", currentTime)
                        presenter.showUpdateDialog(activity, update, hasStore)
                    } else {
                        presenter.checkUpdateFile(update, activity, isExpired, currentTime, hasStore)
                    }
                } else {
                    presenter.requestSignUpReward()
                }
            } else {
                // Non-store updates always go through checkUpdateFile, which applies the expiry
                // rule itself.
                presenter.checkUpdateFile(update, activity, isExpired, currentTime, hasStore)
            }
        } ?: run {
            // A null update means there is nothing to offer, so the reward chain starts directly.
            presenter.requestSignUpReward()
        }
    }
}
