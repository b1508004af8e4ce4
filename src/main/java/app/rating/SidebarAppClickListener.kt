/*
 * Decides what tapping a recommended app does. It launches the app when it is installed.
 * Otherwise, if the item asks for it, it opens the store page, or shows a toast when the store app
 * is absent; else it opens the click URL.
 */
package app.rating

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.cache.db.RecommendApp
import app.share.UpdateHelper
import com.welreno.youberup.R

internal class SidebarAppClickListener(private val sidebar: SidebarController, private val item: RecommendApp) : View.OnClickListener {
    override fun onClick(view: View?) {
        val context = sidebar.activity
        // Installed means getApplicationInfo succeeds. A null or empty package name, or any
        // exception such as the package not being found, counts as not installed.
        val appInstalled = try {
            item.pkgName.takeIf { !it.isNullOrEmpty() }
                    ?.let { context.packageManager.getApplicationInfo(it, 0); true }
                    ?: false
        } catch (e: Exception) {
            false
        }
        if (appInstalled) {
            val intent = context.packageManager.getLaunchIntentForPackage(item.pkgName)
            // An installed app without a launch intent gets no action.
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.`package` = item.pkgName
                context.startActivity(intent)
            }
        } else if (item.gotoGp) {
            // The same installed check, applied to the configured store package.
            if (try { sidebar.googlePlayPackage.takeIf { !it.isNullOrEmpty() }?.let { context.packageManager.getApplicationInfo(it, 0); true } ?: false } catch (e: Exception) { false }) {
                sidebar.openMarketOrFallback(item.pkgName, item.clickUrl)
            } else {
                Toast.makeText(sidebar.activity, R.string.common_toast_no_play, Toast.LENGTH_SHORT).show()
            }
        } else {
            UpdateHelper.openUrl(sidebar.activity, item.clickUrl)
        }
    }
}
