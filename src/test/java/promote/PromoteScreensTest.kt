/*
 * Exercises the promote pages, buy-page config, search picker, coin store and cash web page
 * against BackendServer, VideoSite and StoreBillingService. setUp starts both servers, points two
 * system properties at them, clears the database, logs a new account in, records its balance and
 * loads the product lists into TaskManager. Tests host fragments in a bare AppCompatActivity
 * through show and wait with awaitMain, which pumps the main looper in 50 ms steps for up to 20 s.
 * account is the same object placed in SharedState.current, so balance changes the app makes show
 * through it.
 */
package promote

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AppCore
import app.billing.db.PurchaseHistory
import app.coin.CashProductSorter
import app.coin.TaskManager
import app.coin.TaskType
import app.config.impl.PurchaseApi
import app.config.impl.UserApi
import app.config.update.ApiConfig
import app.dialog.MessageDialog
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.state.SharedState
import app.task.model.TaskProgress
import app.telritra.BuyFragment
import app.telritra.RecordTabsFragment
import app.telritra.StoreFragment
import app.telritra.TelriTraFragment
import billing.StoreScreen
import com.syretor.android.framework.TestApplication
import com.welreno.youberup.R
import com.welreno.youberup.base.work.db.AppDatabase
import com.welreno.youberup.main.CashBuyActivity
import com.welreno.youberup.main.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.backend.BackendServer
import standin.billing.StoreBillingService
import standin.site.VideoSite
import java.time.Duration

/**
 * The promote, store and records screens against the backend, video-site and store stand-ins,
 * logged in as a new account (its sign-up and login rewards: 110 coins).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class PromoteScreensTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own servers.
     */
    private val backend = BackendServer()
    private val site = VideoSite()
    /**
     * Pasted into search fields; the test expects the video site to resolve it to a channel named
     * "Kitchen Corner".
     */
    private val channelUrl = "https://www.youtube.com/channel/UCst4ndinK1tchenC0rner01"
    private lateinit var account: TaskProgress
    /**
     * The balance right after login; tests that expect nothing to change compare against it.
     */
    private var coinsBefore = 0L

    @Before
    fun setUp() {
        System.setProperty("youberup.api.host", backend.start())
        site.start()
        System.setProperty("youberup.site.host", site.address())
        // AppCore's context, channel and debug flag are set before the database and API calls
        // below use them.
        AppCore.context = RuntimeEnvironment.getApplication()
        AppCore.channel = "GooglePay"
        AppCore.debugMode = true
        // Emptied so the record, search-history and purchase checks start from no rows.
        AppDatabase.getInstance().clearAllTables()
        account = logIn("promoter@example.com", "secret1")
        coinsBefore = account.coins.amount
        // The main screen loads the products the same way.
        TaskManager.allProducts.clear()
        AppCore.getService().coinRepository.observeLists(CashProductSorter)
        // takeIf turns false into null, which keeps awaitMain waiting.
        awaitMain { TaskManager.allProducts.isNotEmpty().takeIf { it } }
    }

    @After
    fun tearDown() {
        System.clearProperty("youberup.api.host")
        System.clearProperty("youberup.site.host")
        backend.stop()
        site.stop()
    }

    @Test
    fun promotionsOfTwoTypesShowAsRowsWithTheirOwnWordingInTheirRecordsTabs() {
        // Submits a purchase of coins_1000 (pId 11) to credit the account with the 1000 coins
        // counted in the final balance.
        await<Unit> { PurchaseApi.submitTask(account, PurchaseHistory(orderId = "order-1", productId = "coins_1000", pId = 11), complete(it)) }
        var coins = account.coins.amount
        // For each type: open its page, search the channel, buy the first product, then wait until
        // the balance drops below its value before that buy.
        for (type in listOf(TaskType.BUY_VIEW, TaskType.BUY_LIKE)) {
            val page = promotePage(type)
            search(page, channelUrl)
            buyFirstProduct(page)
            awaitMain { Unit.takeIf { account.coins.amount < coins } }
            coins = account.coins.amount
        }

        // Expected balance = before + 1000 − price of the first type-one product (views) − price
        // of the first type-three product (likes). For example, 110 + 1000 − 200 − 300 = 610.
        assertEquals(coinsBefore + 1000 - TaskManager.typeOneProducts[0].price.toLong() - TaskManager.typeThreeProducts[0].price.toLong(), coins)
        val records = show(RecordTabsFragment(), null)
        // Child fragment tags: f0 holds view records and f2 like records, and each first row
        // should read 0 of 10.
        for ((tag, progress) in listOf("f0" to "Views: 0 / 10", "f2" to "Likes: 0 / 10")) {
            // awaitMain returns only once the tagged fragment exists and its list view has been
            // laid out.
            val list = awaitMain { records.childFragmentManager.findFragmentByTag(tag)?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
            val row = awaitMain { list.findViewHolderForAdapterPosition(0) }!!.itemView
            assertTrue(list.isShown)
            assertEquals("Fluffy omelette in 5 minutes", row.findViewById<TextView>(R.id.taskTitle).text.toString())
            assertEquals(progress, row.findViewById<TextView>(R.id.progressDesc).text.toString())
        }
    }

    @Test
    fun aBuyPageConfigOfOnlyUnknownPagesOpensWithNoTabs() {
        // A config listing only "story" must give a buy page with no tabs. finally resets the key
        // to null so other tests see the default.
        ApiConfig.instance.putString("get_buy_page_config", "[\"story\"]")
        try {
            assertEquals(0, show(BuyFragment(), null).mViewContainer.tabLayout.tabCount)
        } finally {
            ApiConfig.instance.putString("get_buy_page_config", null)
        }
    }

    @Test
    fun withTooFewCoinsTheMoneyDeficitMessageShowsAndNothingChanges() {
        // The test expects the first subscribe product to cost more than the new account holds.
        val page = promotePage(TaskType.BUY_SUBSCRIBE)
        search(page, channelUrl)
        buyFirstProduct(page)

        assertEquals(text(R.string.buy_payment_failed), dialogMessage(ShadowDialog.getLatestDialog()))
        assertEquals(coinsBefore, account.coins.amount)
        // No record may be stored under the account's title, which holds its email.
        assertTrue(AppDatabase.getInstance().recordDao().getByEmail(account.title).isEmpty())
    }

    @Test
    fun searchingTheSameChannelAgainInThePickerKeepsOneHistoryRow() {
        // The first search runs through the promote page and the second through SearchActivity
        // with the same URL. Both should land in one history row.
        search(promotePage(TaskType.BUY_SUBSCRIBE), channelUrl)
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("pageType", TaskType.BUY_SUBSCRIBE)
        val picker = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        picker.findViewById<EditText>(R.id.searchInput).setText(channelUrl)
        picker.findViewById<View>(R.id.search).performClick()
        // The search button is disabled while a search runs; waiting for it to be enabled again
        // means the search has finished.
        awaitMain { picker.findViewById<View>(R.id.search).isEnabled.takeIf { it } }

        val history = AppDatabase.getInstance().searchHistoryDao().getAll()
        assertEquals(listOf("Kitchen Corner"), history.map { it.name })
    }

    @Test
    fun buyingAStorePackUnpaidShowsTheBuyErrorAndAddsNoCoins() {
        // Registered without pay, so the store answers the purchase unpaid.
        val store = StoreBillingService.register(RuntimeEnvironment.getApplication())
        val page = show(StoreFragment(), null)
        awaitMain { page.billingReady.takeIf { it } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_products)
        awaitMain { list.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() }

        assertEquals(text(R.string.dialog_msg_buy_error), ShadowToast.getTextOfLatestToast())
        assertEquals(coinsBefore, account.coins.amount)
        // The billing service must not have consumed any purchase, and no purchase row may be
        // saved.
        assertEquals(0, store.consumed)
        assertTrue(AppDatabase.getInstance().purchaseHistoryDao().allTasks.isEmpty())
    }

    @Test
    fun aPaidStorePackIsCommittedForItsProductAndAddsItsCoins() {
        // pay marks the registered store so the next purchase succeeds.
        StoreScreen.pay(StoreBillingService.register(RuntimeEnvironment.getApplication()))
        val page = show(StoreFragment(), null)
        awaitMain { page.billingReady.takeIf { it } }
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_products)
        awaitMain { list.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        // The product tap opens the store's activity; StoreScreen.finish completes it once it is
        // seen.
        awaitMain { shadowOf(page.requireActivity()).peekNextStartedActivity() }
        StoreScreen.finish(page.requireActivity())
        awaitMain { Unit.takeIf { account.coins.amount > coinsBefore } }

        // The balance must rise by exactly the first final product's purchaseQuantity.
        assertEquals(coinsBefore + TaskManager.finalProducts[0].purchaseQuantity, account.coins.amount)
        val done = awaitMain { ShadowDialog.getLatestDialog() as? MessageDialog }
        assertEquals(text(R.string.order_return_commit), dialogMessage(done))
    }

    @Test
    fun theCashPageHandsIntentLinksToTheirAppAndItsOrderResultClosesTheStoreLoading() {
        val extras = Intent().putExtra("postData", ByteArray(0)).putExtra("orderId", "cash-1")
        val cash = Robolectric.buildActivity(CashBuyActivity::class.java, extras).setup().get()
        val web = cash.findViewById<WebView>(R.id.activityCashBuyWebView)
        @Suppress("DEPRECATION")
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "intent://pay/#Intent;scheme=upi;package=com.example.pay;end")
        val opened = shadowOf(cash).nextStartedActivity
        assertEquals("upi://pay/", opened.dataString)
        assertEquals("com.example.pay", opened.`package`)

        val page = show(StoreFragment(), null)
        cash.finish()
        // Request code 1001 hands the finished cash page's result to the store fragment. Its
        // progressDialog must exist and then close.
        page.onActivityResult(1001, shadowOf(cash).resultCode, shadowOf(cash).resultIntent)
        val loading = page.progressDialog!!
        awaitMain { Unit.takeIf { !loading.isShowing } }
    }

    /**
     * pageType travels as a Serializable argument, which TelriTraFragment reads.
     */
    private fun promotePage(type: TaskType): TelriTraFragment =
        show(TelriTraFragment(), Bundle().apply { putSerializable("pageType", type) })

    /** Pastes [url] into the page's link field, taps search and waits for the result header. */
    private fun search(page: TelriTraFragment, url: String) {
        val view = page.requireView()
        view.findViewById<EditText>(R.id.searchInput).setText(url)
        view.findViewById<View>(R.id.search).performClick()
        // The search counts as done once searchInput has left the view tree, replaced by the
        // result header.
        awaitMain { Unit.takeIf { view.findViewById<View>(R.id.searchInput) == null } }
    }

    private fun buyFirstProduct(page: TelriTraFragment) {
        val view = page.requireView()
        val products = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Selects the first product and taps buy, then idles only 50 ms; callers wait for the
        // outcome themselves.
        awaitMain { products.findViewHolderForAdapterPosition(0) }!!.itemView.performClick()
        view.findViewById<View>(R.id.buyButton).performClick()
        idle()
    }

    /**
     * The fragment is hosted in a plain AppCompatActivity's content root. commitNow runs
     * synchronously, so the fragment's view exists on return.
     */
    private fun <F : Fragment> show(fragment: F, args: Bundle?): F {
        fragment.arguments = args
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return fragment
    }

    /**
     * Fetches the balance first, then registers with the code the backend holds for the email; the
     * !! fails if none was issued. Finally resetPassword yields the logged-in TaskProgress. Any
     * error callback fails the test through await.
     */
    private fun logIn(email: String, password: String): TaskProgress {
        await<Long> { UserApi.fetchBalance(email, it) }
        await<Unit> { cb -> UserApi.register(email, password, backend.verifyCode(email)!!, complete(cb)) }
        return await<TaskProgress> { UserApi.resetPassword(email, password, it) }.also {
            // What the login screen does with a successful login.
            SharedState.current = it
        }
    }

    /**
     * Adapts a CompleteCallback to ResultCallback<Unit>, so completion-only calls can go through
     * await.
     */
    private fun complete(cb: ResultCallback<Unit>) = object : CompleteCallback {
        override fun onComplete() = cb.onResult(Unit)
        override fun onError(errorType: String, errorMsg: String) = cb.onError(errorType, errorMsg)
    }

    /**
     * An error callback becomes an AssertionError inside Result, thrown by getOrThrow. A callback
     * that never fires ends in "no answer" after 20 s.
     */
    private fun <T> await(call: (ResultCallback<T>) -> Unit): T {
        var answer: Result<T>? = null
        call(object : ResultCallback<T> {
            override fun onResult(result: T) { answer = Result.success(result) }
            override fun onError(errorType: String, errorMsg: String) {
                answer = Result.failure(AssertionError("$errorType: $errorMsg"))
            }
        })
        return awaitMain { answer }.getOrThrow()
    }

    /** Runs the main looper (callbacks, layout passes) until [value] gives non-null. */
    private fun <T> awaitMain(value: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            // The value is checked before any idling, so one that is already available returns at
            // once.
            value()?.let { return it }
            // check throws IllegalStateException once 20 s have passed without a non-null value.
            check(System.currentTimeMillis() < end) { "no answer" }
            idle()
            Thread.sleep(10)
        }
    }

    /**
     * idleFor moves the looper clock forward 50 ms, so posts delayed by up to 50 ms run as well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Runs of whitespace collapse to one space and the ends are trimmed, so "Payment\n  failed"
     * becomes "Payment failed".
     */
    private fun dialogMessage(dialog: Dialog): String =
        dialog.findViewById<TextView>(R.id.tvContent).text.toString().replace(Regex("\\s+"), " ").trim()
}
