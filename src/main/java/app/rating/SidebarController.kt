/*
 * Sets up the activity's navigation drawer: finds its views, makes the drawer background and scrim
 * transparent, adds the toggle and content-slide listeners, and sends every sidebar button click
 * through one onClick. Other classes in the package call back into it: the layout listener reads
 * activity, and the app click listeners use activity, googlePlayPackage and openMarketOrFallback.
 * All views are looked up while the controller is built, so the activity's layout must already be
 * set by then.
 */
package app.rating

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import app.analytics.AppCore
import app.dialog.MessageDialog
import app.dialog.StarsDialog
import app.share.shareWith
import app.share.UpdateHelper
import app.state.SharedState
import com.syretor.android.framework.message.SyretorMessageManager
import com.google.android.material.navigation.NavigationView
import com.welreno.youberup.R
import com.welreno.youberup.setting.SettingActivity

class SidebarController(val activity: Activity) : View.OnClickListener {

    val navigationView = activity.findViewById<NavigationView>(R.id.navigation_view)
    val drawerLayout = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
    private val buyCoinsView = activity.findViewById<TextView>(R.id.tvBuyCoins)
    private val extArrow = activity.findViewById<ImageView>(R.id.ivExtArr)
    private val drawerToggle: SidebarDrawerToggle

    /**
     * Property initializers and init blocks run from top to bottom. So this block may use only the
     * views declared above it; googlePlayPackage, recommendList and the account views are not set
     * yet.
     */
    init {
        navigationView.setBackgroundColor(Color.TRANSPARENT)
        val navHeaderView = activity.findViewById<View>(R.id.nav_header)
        // The header's height is set once, after its first layout, to the status bar height.
        navHeaderView.viewTreeObserver.addOnGlobalLayoutListener(SidebarLayoutListener(navHeaderView, navHeaderView, this))
        // With a transparent scrim the content is not dimmed while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        drawerToggle = SidebarDrawerToggle(activity, drawerLayout, R.string.action_drawer, R.string.action_drawer)
        drawerLayout.addDrawerListener(drawerToggle)
        drawerLayout.addDrawerListener(DrawerContentSlide(drawerLayout))
    }

    var googlePlayPackage: String = activity.getString(R.string.google_play_package)

    val recommendList = activity.findViewById<RecyclerView>(R.id.rvRecommendList)

    private val youtubeInfoLayout = activity.findViewById<LinearLayout>(R.id.llYoutubeInfo)

    private val accountText = activity.findViewById<TextView>(R.id.tvAccount)


    init {
        activity.findViewById<TextView>(R.id.rate).setOnClickListener(this)
        // The buy-coins entry is shown only if the coin repository is ready when the controller is
        // built; it is not checked again later.
        if (AppCore.getService().getCoinRepository().isReady())
            buyCoinsView.visibility = View.VISIBLE
        else
            buyCoinsView.visibility = View.GONE
        buyCoinsView.setOnClickListener(this)
        activity.findViewById<TextView>(R.id.setting).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.sidebar_fb).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.sidebar_messenger).setOnClickListener(this)
        activity.findViewById<ImageView>(R.id.sidebar_twitter).setOnClickListener(this)
        // All these views share this controller as their listener, and onClick tells them apart by
        // view id.
        extArrow.setOnClickListener(this)
    }

    fun closeDrawer() {
        drawerLayout.closeDrawer(navigationView, true)
    }


    internal inner class SidebarDrawerToggle(activity: Activity, drawerLayout: DrawerLayout, openDrawerContentDescRes: Int, closeDrawerContentDescRes: Int) : ActionBarDrawerToggle(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes) {

        /**
         * The empty body skips the toggle's own state-change handling, because super is not
         * called.
         */
        override fun onDrawerStateChanged(newState: Int) {

        }

        // The toggle's own close/open step sets the arrow position and the action bar description.
        override fun onDrawerClosed(drawerView: View) {
            super.onDrawerClosed(drawerView)
            // Forces the options menu to be rebuilt so that it matches the drawer's new state.
            activity.invalidateOptionsMenu()
        }

        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Opens the store details page for packageName. If startActivity throws, for example because
     * no app handles the intent, it opens fallbackUrl instead.
     */
    fun openMarketOrFallback(packageName: String, fallbackUrl: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$packageName")
            // Pinning the store package stops other apps that handle market links from taking the
            // intent.
            intent.`package` = "com.android.vending"
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        } catch (e: Exception) {
            UpdateHelper.openUrl(activity, fallbackUrl)
        }
    }

    fun showAccount(text: String) {
        // An empty string hides the account row; any other text shows it.
        youtubeInfoLayout.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        accountText.text = text
    }


    override fun onClick(view: View?) {
        // A null view is ignored, and ids without a branch fall into else and do nothing.
        view?.let {
            when (it.id) {
                R.id.sidebar_fb -> {
                    Analytics.instance.logEvent("share_sidebar_click")
                    // Both share buttons do nothing when there is no current shared state; they
                    // differ only in the first argument passed to shareWith.
                    SharedState.current?.let { shareWith(false, it) }
                }
                R.id.sidebar_messenger -> {
                    Analytics.instance.logEvent("share_sidebar_click")
                    SharedState.current?.let { shareWith(true, it) }
                }


                R.id.setting ->
                    activity.startActivity(Intent(activity, SettingActivity::class.java))

                R.id.ivExtArr -> {
                    // Switches the list between VISIBLE and INVISIBLE and swaps the arrow icon.
                    // Any other starting state, such as GONE, counts as shown and becomes
                    // INVISIBLE.
                    if (recommendList.visibility == View.INVISIBLE) {
                        extArrow.setImageResource(R.drawable.ic_ext_arrow_less)
                        recommendList.visibility = View.VISIBLE

                    } else {
                        extArrow.setImageResource(R.drawable.ic_ext_arrow_more)
                        recommendList.visibility = View.INVISIBLE
                    }
                }
                R.id.sidebar_twitter -> {
                    // A confirmation dialog: OK runs YoutubeLogoutAction, and the left button gets
                    // the cancel text.
                    MessageDialog(activity).apply {
                        setTitleText(R.string.common_tip_title)
                        setMessage(R.string.log_out_youtube_tip)
                        setRightButton(R.string.ok, YoutubeLogoutAction)
                        setLeftTextAndClearAction(R.string.cancel)

                    }.run {
                        show()
                    }
                }

                R.id.rate -> {
                    closeDrawer()
                    closeDrawer()
                    Analytics.instance.logEvent("rate_us_sidebar_click")
                    // The star dialog's action gets this controller, so it can reach the activity.
                    StarsDialog(activity).apply { setStarsAction(RateUsClickAction(this@SidebarController)) }.show()
                }

                R.id.tvBuyCoins -> {
                    closeDrawer()
                    Analytics.instance.logEvent("enter_store_siderbar")
                    // The store tab is opened by sending an action through the message manager
                    // rather than by starting an activity here.
                    SyretorMessageManager.sendAction("com.syretor.android.message.event.ACTION_GOTO_TAB_STORE")

                }
                else -> {}
            }
        }
    }
}
