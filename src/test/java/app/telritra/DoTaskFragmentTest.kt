/*
 * Drives DoTaskFragment and the main screen's Earn tab against a local BackendServer. setUp signs
 * up a publisher and credits it with a coins_1000 purchase through PurchaseApi.submitTask. It then
 * publishes two tasks of productType 1 and two of productType 2, and signs up a doer made
 * SharedState.current, whose coins the tests check. Tests open the page with a TaskType, wait for
 * currentTask, and feed play events through the video player's jsBridge. waitFor idles the main
 * looper every 10 ms for up to 20 s; awaitResult and signUpAndLogIn build on it.
 */
package app.telritra

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AppCore
import app.billing.db.DoneVTask
import app.billing.db.PurchaseHistory
import app.coin.TaskType
import app.config.MainConfig
import app.config.impl.PurchaseApi
import app.config.impl.TaskRepository
import app.config.impl.UserApi
import app.config.update.ApiConfig
import app.config.update.UpdateChecker
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.state.SharedState
import app.task.model.PublishTask
import app.task.model.RangeIndex
import app.task.model.TaskInfo
import app.task.model.TaskProgress
import app.text.TextHelper
import app.util.readString
import com.welreno.youberup.R
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.main.MainActivity
import com.welreno.youberup.main.YoutubeLoginActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer
import testsupport.TestApplication
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The Earn page against the backend stand-in: tasks another account published are fetched, played
 * and claimed. No page loads under Robolectric, so the test plays the page's script: it calls the
 * video view's bridge as the script would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class DoTaskFragmentTest {
    private lateinit var server: BackendServer
    private lateinit var doer: TaskProgress

    @Before
    fun setUp() {
        server = BackendServer()
        System.setProperty("youberup.api.host", server.start())
        AppCore.context = RuntimeEnvironment.getApplication()
        AppCore.channel = "GooglePay"
        AppCore.debugMode = true
        // The database and configs are the process's: what an earlier test left goes.
        Thread { AppDatabase.getInstance().clearAllTables() }.apply { start() }.join()
        // Reset to 200 for every test, since theDailyLimitStopsTaskFetching lowers it to 1 in this
        // shared config.
        ApiConfig.instance.putInt("daily_view_threshold", 200)
        val publisher = signUpAndLogIn("publisher@example.com")
        // Sign-up and login give 110 coins, one view task's price: a store pack pays for the four tasks.
        var paid = false
        PurchaseApi.submitTask(publisher, PurchaseHistory(orderId = "order-1", productId = "coins_1000", pId = 11), object : CompleteCallback {
            override fun onComplete() { paid = true }
            override fun onError(errorCode: String, errorMessage: String) {}
        })
        // Publishing starts only after the credit is confirmed; onError leaves paid false, so a
        // failed purchase ends in waitFor's assertion.
        waitFor("the coins") { paid }
        publish(publisher, 1, "video-1")
        publish(publisher, 1, "video-2")
        publish(publisher, 2, "video-3")
        publish(publisher, 2, "video-4")
        // System.nanoTime gives the doer an e-mail that differs from one test to the next.
        doer = signUpAndLogIn("doer${System.nanoTime()}@example.com")
        SharedState.current = doer
        // An empty account is the state that aSubscribeTaskWithoutASiteAccountOpensTheSignIn
        // expects; the step-button test sets one instead.
        MainConfig.getInstance().youtubeAccount = ""
    }

    @After
    fun tearDown() {
        System.clearProperty("youberup.api.host")
        server.stop()
    }

    @Test
    fun aViewTaskWatchedForItsTimeIsClaimedAndTheNextTaskShows() {
        val page = open(TaskType.GET_COIN_VIEW)
        waitFor("a task") { page.currentTask != null }
        val first = page.currentTask!!
        // The player's WebView must have loaded the watch URL of the current task's video.
        assertTrue(shadowOf(page.mViewContainer.videoplayer.webView).lastLoadedUrl.endsWith("watch?v=" + first.videoId))
        val coins = doer.coins.amount

        // Reporting one second past playTimeSeconds is expected to claim the task and bring up the
        // next one.
        play(page, first.videoId, page.playTimeSeconds + 1.0)

        waitFor("the next task") { page.currentTask != null && page.currentTask!!.videoId != first.videoId }
        // A claimed view task is expected to add 5 coins to the doer's account object.
        assertEquals(coins + 5, doer.coins.amount)
    }

    @Test
    fun aSubscribeTaskWithoutASiteAccountOpensTheSignIn() {
        val page = open(TaskType.GET_COIN_SUBSCRIBE)
        waitFor("a task") { page.currentTask != null }
        val task = page.currentTask!!
        play(page, task.videoId, page.playTimeSeconds + 1.0)
        // Reports a completed subscribe from the script. Without an account, the page is expected
        // to start YoutubeLoginActivity for a result.
        page.mViewContainer.videoplayer.jsBridge.subscribeStateCallback("subscribe", true)
        shadowOf(Looper.getMainLooper()).idle()

        // Read from the hosting activity's shadow, since the fragment's start for a result goes
        // through its activity.
        val started = shadowOf(page.requireActivity()).nextStartedActivityForResult
        assertEquals(YoutubeLoginActivity::class.java.name, started.intent.component!!.className)
    }

    @Test
    fun afterAClaimedSubscribeTaskTheNextCardShowsNoStepButton() {
        MainConfig.getInstance().youtubeAccount = "doer@example.com"
        val page = open(TaskType.GET_COIN_SUBSCRIBE)
        waitFor("a task") { page.currentTask != null }
        val first = page.currentTask!!
        play(page, first.videoId, page.playTimeSeconds + 1.0)
        val step = page.actionLayout.subscribeTaskBtn
        // With an account set, the step button shows once the play time is reached. Clicking it
        // and then reporting subscribe completes the task.
        assertEquals(View.VISIBLE, step.visibility)
        step.performClick()
        page.mViewContainer.videoplayer.jsBridge.subscribeStateCallback("subscribe", true)

        waitFor("the next task") { page.currentTask != null && page.currentTask!!.videoId != first.videoId }
        // On the next card the step button is hidden again and firstText is empty.
        assertEquals(View.GONE, step.visibility)
        assertEquals("", page.actionLayout.firstText.text.toString())
    }

    @Test
    fun backDuringAPlayingTaskClosesOnlyThePlayer() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        // At startup the current tab is expected to be the DoTaskFragment2 container, whose
        // current page holds a DoTaskFragment.
        val earn = main.tabManager.list[main.tabManager.currentTabIndex] as DoTaskFragment2
        waitFor("a task") { (earn.fragments.getOrNull(earn.currentPage) as? DoTaskFragment)?.currentTask != null }
        val page = earn.fragments[earn.currentPage] as DoTaskFragment
        // A 1 s play starts the video without waiting for the claim, so isVideoPlaying can be
        // asserted.
        play(page, page.currentTask!!.videoId, 1.0)
        assertTrue(page.isVideoPlaying)

        // Back is expected to leave the activity running and the video container visible.
        main.onBackPressed()

        assertFalse(main.isFinishing)
        assertEquals(View.VISIBLE, page.videoLayout.container.visibility)
        // The main screen's coin views are the process's: they go with it.
        screen.pause().stop().destroy()
    }

    @Test
    fun theDailyLimitStopsTaskFetching() {
        // A threshold of 1 plus one DoneVTask for this account dated today puts the doer at the
        // daily limit before the page opens.
        ApiConfig.instance.putInt("daily_view_threshold", 1)
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        AppDatabase.getInstance().doneVTaskDao().insert(DoneVTask(0, "video-0", doer.title, 1, today))

        val page = open(TaskType.GET_COIN_VIEW)
        val text = page.videoLayout.titleText
        waitFor("the limit") { text.text.toString() == page.getString(R.string.task_daily_limit) }
        assertNull(page.currentTask)
        // The local task table holds no view tasks, so no fetch stored any.
        assertTrue(AppDatabase.getInstance().taskDao().viewTasks.isEmpty())
    }

    @Test
    fun viewTasksThisAccountHasWatchedToTheLimitEndInTheEmptyPage() {
        for (video in listOf("video-1", "video-2")) {
            // Both view videos published in setUp get a past-dated DoneVTask for this account. The
            // page is then expected to find nothing left and show no_content, not the daily limit
            // text.
            AppDatabase.getInstance().doneVTaskDao().insert(DoneVTask(0, video, doer.title, 30, "2020-01-01"))
        }

        val page = open(TaskType.GET_COIN_VIEW)
        val text = page.videoLayout.titleText
        waitFor("the empty page") { text.text.toString() == page.getString(R.string.no_content) }
        assertNull(page.currentTask)
    }

    @Test
    fun anExpiredTaskIsFrozenAndSkipped() {
        val page = open(TaskType.GET_COIN_VIEW)
        waitFor("a task") { page.currentTask != null }
        val expired = page.currentTask!!

        // Reports a web error for the current video from the script. The page must move on, and
        // the server must stop offering that task.
        page.mViewContainer.videoplayer.jsBridge.onWebError(4, "Not Found")

        waitFor("the next task") { page.currentTask != null && page.currentTask!!.videoId != expired.videoId }
        val fetched = awaitResult<RangeIndex> { TaskRepository.checkAccount(doer, true, it) }
        // A fresh fetch for the doer must no longer contain the expired video.
        assertTrue(fetched.pages.none { it.mTask.videoId == expired.videoId })
    }

    private fun open(type: TaskType): DoTaskFragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = DoTaskFragment().apply { arguments = TextHelper.bundleWith(type, "type", "pageType", type) }
        // commitNow attaches the fragment synchronously on the resumed activity, so its views
        // exist when open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    /** The page's script: the video starts, then its play time reaches [seconds]. */
    private fun play(page: DoTaskFragment, videoId: String, seconds: Double) {
        val bridge = page.mViewContainer.videoplayer.jsBridge
        // Start, a time report at 0, then a report at seconds, each followed by an idle so the
        // page handles each step before the next.
        bridge.videoPlayStart(videoId, false, 600.0)
        bridge.videoPlayTimeCallback(videoId, false, 0.0, 600.0)
        shadowOf(Looper.getMainLooper()).idle()
        bridge.videoPlayTimeCallback(videoId, false, seconds, 600.0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun publish(publisher: TaskProgress, productType: Int, video: String) {
        val asset = RuntimeEnvironment.getApplication().assets.open("product").readString(true)
        // Uses the first bundled product with paymentType 1 and the given productType; the publish
        // result is waited for but not checked.
        val product = UpdateChecker.parseProducts(JSONObject(asset)).first { it.paymentType == 1 && it.productType == productType }
        val info = TaskInfo().apply {
            videoId = video
            videoTitle = "Video $video"
            channelId = "channel-$video"
            userName = "Channel $video"
        }
        awaitResult<PublishTask> { PurchaseApi.claimReward(publisher, product, info, it) }
    }

    private fun signUpAndLogIn(email: String): TaskProgress {
        awaitResult<Long> { UserApi.fetchBalance(email, it) }
        val code = server.verifyCode(email)
        var registered = false
        UserApi.register(email, "secret1", code, object : CompleteCallback {
            override fun onComplete() { registered = true }
            override fun onError(errorCode: String, errorMessage: String) {}
        })
        waitFor("signed up") { registered }
        // The result of resetPassword is the logged-in account that the tests use as doer or
        // publisher.
        return awaitResult { UserApi.resetPassword(email, "secret1", it) }
    }

    private fun <T> awaitResult(call: (ResultCallback<T>) -> Unit): T {
        var result: T? = null
        call(object : ResultCallback<T> {
            // onError is ignored, so a failed call surfaces only as waitFor's failed assertion
            // after 20 s.
            override fun onResult(value: T) { result = value }
            override fun onError(errorCode: String, errorMessage: String) {}
        })
        waitFor("an answer") { result != null }
        return result!!
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!check() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // check() runs once more for the assertion, so a condition met right at the deadline still
        // passes.
        assertTrue("no $what", check())
    }
}
