/*
 * Checks MainActivity against a new BackendServer for each test. setUp points youberup.api.host at
 * the server, signs a new account up and logs it in through signUpAndLogIn, and places the
 * resulting TaskProgress in SharedState.current before any activity is built. The tests read views
 * through mViewContainer and tabManager and drive dialogs through ShadowDialog. tearDown clears
 * the session and the property and stops the server, so no state carries into the next test.
 */
package com.welreno.youberup.main

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.analytics.AppCore
import app.cache.db.ConfigEntry
import app.state.SharedState
import com.welreno.youberup.R
import com.welreno.youberup.luckydraw.LuckyDrawActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.host.HostTestRunner

/**
 * The main screen against the stand-in backend: the header's coins, a tab tap, and the lucky draw
 * that the start-up popups offer.
 */
@RunWith(HostTestRunner::class)
class MainScreenTest {
    /**
     * Set anew in setUp for each test.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = BackendServer()
        System.setProperty("youberup.api.host", server.start())
        AppCore.debugMode = true
        // This must follow setting the property, so the UserApi calls reach this server.
        // signUpAndLogIn blocks by pumping the main looper until each step answers.
        SharedState.current = signUpAndLogIn(server, "main@example.com", "secret1")
    }

    @After
    fun tearDown() {
        SharedState.current = null
        System.clearProperty("youberup.api.host")
        server.stop()
    }

    @Test
    fun theHeaderShowsTheAccountsCoinsAndATabTapOpensItsPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A positive balance keeps the header comparison from passing trivially on "0".
        assertTrue(SharedState.current!!.coins.amount > 0)
        assertEquals(SharedState.current!!.coins.amount.toString(), activity.findViewById<TextView>(R.id.tvShopRight).text.toString())

        // The icon's parent is clicked, so the tap lands on the tab's own item view, not on the
        // image.
        val buyTab = activity.mViewContainer.tabLayout.getTabAt(1)!!.view.findViewById<View>(R.id.ivTabIcon)
        (buyTab.parent as View).performClick()
        // Lets the posted tab-selection work reach the ViewPager and the header before they are
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, activity.mViewContainer.viewPager.currentItem)
        assertEquals(1, activity.tabManager.currentTabIndex)
        // The header title must switch to the buy tab's string as well as the page index.
        assertEquals(activity.getString(R.string.task_tab_buy), activity.mViewContainer.appHeaderLayout.titleText.text.toString())
    }

    @Test
    fun theLuckyDrawPageOpensWithItsSignedPostData() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A lucky-draw entry with id 7, English title and description, zero times and intervals,
        // and null targets with both reversed flags set.
        val draw = ConfigEntry(luckDrawId = 7, title = mapOf("en" to "Draw"), subtitle = null, desc = mapOf("en" to "Win"),
            startTime = 0, endTime = 0, showInterval = 0, targetVersion = null, versionReversed = true,
            targetLocale = null, localeReversed = true, url = "", id = 0)
        // The entry is shown through showPurchaseResult. Tapping tvGotIt on its dialog is what
        // starts LuckyDrawActivity.
        activity.showPurchaseResult(draw, "Draw", "Win")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvGotIt).performClick()

        val started = shadowOf(activity).nextStartedActivityForResult
        // Started for a result with request code 85.
        assertEquals(85, started.requestCode)
        // The NEW_TASK bit must be clear, so the page opens in the caller's task where a result
        // can be returned.
        assertEquals(0, started.intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals(LuckyDrawActivity::class.java.name, started.intent.component!!.className)
        assertTrue(started.intent.getStringExtra("url")!!.endsWith("/api/v1/activity/luckydraw-redirect"))
        // The data extra is a form body. It must carry signed_body and sign_version=1, and the url
        // extra must end with the luckydraw-redirect path.
        val form = String(started.intent.getByteArrayExtra("data")!!)
        assertTrue(form.contains("signed_body=") && form.contains("sign_version=1"))

        // The page is built from the same intent, so it reads the url and data extras exactly as
        // sent.
        val page = Robolectric.buildActivity(LuckyDrawActivity::class.java, started.intent).setup().get()
        assertTrue(page.mViewContainer.webView.settings.javaScriptEnabled)
        page.findViewById<View>(R.id.popup_close).performClick()
        assertTrue(page.isFinishing)
        // Closing the popup has to finish the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
    }
}
