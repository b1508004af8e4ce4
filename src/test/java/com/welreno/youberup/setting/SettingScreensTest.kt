/*
 * Drives SettingActivity and AboutActivity under HostTestRunner and checks the effects in shared
 * config singletons, SyretorCoreService's child registry and the intents that get started. Only
 * the update check uses a BackendServer, whose address reaches the app through the
 * youberup.api.host system property. tearDown clears that property and stops the server if one was
 * started. Tests that confirm a choice tap tvRight on ShadowDialog's latest dialog, so each step
 * assumes the confirmation dialog is the most recently shown one.
 */
package com.welreno.youberup.setting

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.analytics.AppCore
import app.base.KeepAliveService
import app.config.MainConfig
import app.config.UserAccountConfig
import app.dialog.UpdateDialog
import app.state.SharedState
import app.task.model.TaskProgress
import com.syretor.android.framework.services.SyretorCoreService
import com.welreno.youberup.R
import com.welreno.youberup.login.LoginActivity
import com.welreno.youberup.main.idleUntil
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.backend.BackendServer
import standin.host.HostTestRunner

/** The settings and About screens: the notify switch, logout, the manual update check and the privacy link. */
@RunWith(HostTestRunner::class)
class SettingScreensTest {
    /**
     * Stays null unless the update-check test sets it; tearDown stops it only when set.
     */
    private var server: BackendServer? = null

    @After
    fun tearDown() {
        // Cleared on every run, so a later test in the same process never reads the address of a
        // stopped server.
        System.clearProperty("youberup.api.host")
        server?.stop()
    }

    @Test
    fun turningTheNotifySwitchOffStopsTheKeepAliveService() {
        // Robolectric only records this start request. The last recorded intent is therefore fed
        // to a built SyretorCoreService whose startCommand registers KeepAliveService as a child.
        SyretorCoreService.startService(KeepAliveService::class.java)
        val start = shadowOf(RuntimeEnvironment.getApplication()).allStartedServices.last()
        Robolectric.buildService(SyretorCoreService::class.java, start).create().startCommand(0, 1)
        // childServices is keyed by the child's canonical class name.
        val keepAlive = KeepAliveService::class.java.canonicalName
        assertTrue(SyretorCoreService.childServices.containsKey(keepAlive))

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val toggle = activity.requireBinding().toggle
        // The switch has to start checked for the turn-off path to be exercised at all.
        assertTrue(toggle.isChecked)
        // A raw ACTION_UP at (0,0) is dispatched to the switch instead of calling setChecked. The
        // latest dialog's tvRight is then tapped to confirm.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_UP, 0f, 0f, 0))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRight).performClick()

        assertFalse(toggle.isChecked)
        // The default of true means a missing key also fails this check; only an explicitly stored
        // false passes.
        assertFalse(UserAccountConfig.instance.getBoolean("account_notify_key", true))
        assertFalse(SyretorCoreService.childServices.containsKey(keepAlive))
    }

    @Test
    fun logoutReturnsToLoginWithTheSessionCleared() {
        // Seeds a session, a login flag and an account name, so the logout has something to clear
        // in each store.
        SharedState.current = TaskProgress().apply { name = "token" }
        UserAccountConfig.instance.putBoolean("is_login", true)
        MainConfig.instance.setYoutubeAccount("viewer@example.com")

        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.option_frame_3).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvRight).performClick()

        // nextStartedActivity removes the intent from the queue as it reads it.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        assertNull(SharedState.current)
        assertFalse(UserAccountConfig.instance.getBoolean("is_login", true))
        // The account name is expected to be reset to an empty string, not removed.
        assertEquals("", MainConfig.instance.getYoutubeAccount())
    }

    @Test
    fun theUpdateCheckOffersTheNewerVersionInTheFeed() {
        // The server is assigned before start so that tearDown can stop it even if a later step
        // fails.
        val backend = BackendServer().also { server = it }
        System.setProperty("youberup.api.host", backend.start())
        AppCore.debugMode = true
        // An empty list with reversed set to true, reused for both target_version and
        // target_locale. The test expects the entry to be offered under these targets.
        val anyTarget = JSONObject().put("list", JSONArray()).put("reversed", true)
        // One feed entry with version code 2 and name "2.0", an apk_url on the same backend and
        // update_type 1. The test relies on the running app's version code being below 2.
        backend.config().put("upgrade", JSONObject().put("list", JSONArray().put(JSONObject()
            .put("apk_version_code", 2).put("apk_version_name", "2.0").put("apk_url", "${backend.baseUrl()}/youberup.apk")
            .put("apk_md5", "").put("goto_gp", false).put("update_type", 1)
            .put("target_version", anyTarget).put("target_locale", anyTarget)
            .put("what_is_new", JSONObject().put("describe", JSONArray()).put("content_list", JSONArray())))))

        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.third_frame).performClick()
        // The check answers asynchronously; idleUntil pumps the main looper for up to 20 s until
        // an UpdateDialog is the latest dialog.
        idleUntil { ShadowDialog.getLatestDialog() is UpdateDialog }

        val offer = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(offer.findViewById<TextView>(R.id.tvUpdateVersion).text.contains("2.0"))
        assertTrue(offer.findViewById<View>(R.id.tvUpdateInstall).visibility == View.VISIBLE)
    }

    @Test
    fun aboutsPrivacyLinkReadsOnItsLineAndOpensThePrivacyPageInTheBrowser() {
        AppCore.debugMode = true
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val line = activity.findViewById<TextView>(R.id.activityAboutTitleText)
        // single() fails if the line holds no ClickableSpan or more than one.
        val link = (line.text as Spanned).getSpans(0, line.text.length, ClickableSpan::class.java).single()
        link.onClick(line)

        // A luminance below 0.5 means the line sits on a dark background. The cast also requires
        // that background to be a plain ColorDrawable.
        assertTrue(Color.luminance((line.background as ColorDrawable).color) < 0.5f)
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // The VIEW intent's data has to equal exactly the string the coin repository's
        // getSession() returns.
        assertEquals(AppCore.getService().getCoinRepository().getSession(), started.dataString)
        // A second read coming back empty proves the click started exactly one activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
