/*
 * Calls UserApi, PurchaseApi, TaskRepository and SignedRequest against a local BackendServer,
 * whose host setUp sets as a system property. Each asynchronous call is wrapped by awaitResult or
 * awaitComplete, which copy the callback's result or error into an Outcome. awaitDone then idles
 * the main looper until that outcome is marked done. signUpAndLogIn chains the steps the other
 * tests start from: fetchBalance, reading the verify code the server then holds, register with
 * that code, and resetPassword, whose result is the account object used afterwards.
 */
package app.config.impl

import android.os.Looper
import app.analytics.AppCore
import app.config.update.UpdateChecker
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.task.model.PublishTask
import app.task.model.PublishTaskQueryResult
import app.task.model.RangeIndex
import app.task.model.TaskInfo
import app.task.model.TaskProgress
import app.util.readString
import com.syretor.android.framework.TestApplication
import com.welreno.youberup.R
import lib.util.Extensions
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.backend.BackendServer

/**
 * The app's API objects (UserApi, PurchaseApi, TaskRepository, SignedRequest) against the stand-in
 * backend, reached through the youberup.api.host setting and signed by the libsign stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class BackendApiTest {
    private lateinit var server: BackendServer

    /** What a callback received: a result, or an error type and message. */
    private class Outcome<T> {
        @Volatile var done = false
        var result: T? = null
        /**
         * Left empty on success, which is what the tests compare against to assert that no error
         * came back.
         */
        var errorType = ""
        var errorMessage = ""
    }

    @Before
    fun setUp() {
        server = BackendServer()
        System.setProperty("youberup.api.host", server.start())
        AppCore.context = RuntimeEnvironment.getApplication()
        AppCore.channel = "GooglePay"
        AppCore.debugMode = true
    }

    @After
    fun tearDown() {
        System.clearProperty("youberup.api.host")
        server.stop()
    }

    private fun <T> awaitResult(call: (ResultCallback<T>) -> Unit): Outcome<T> {
        val outcome = Outcome<T>()
        call(object : ResultCallback<T> {
            override fun onResult(result: T) {
                outcome.result = result
                outcome.done = true
            }

            override fun onError(errorCode: String, errorMessage: String) {
                outcome.errorType = errorCode
                outcome.errorMessage = errorMessage
                outcome.done = true
            }
        })
        return awaitDone(outcome)
    }

    private fun awaitComplete(call: (CompleteCallback) -> Unit): Outcome<Unit> {
        val outcome = Outcome<Unit>()
        call(object : CompleteCallback {
            override fun onComplete() {
                outcome.result = Unit
                outcome.done = true
            }

            override fun onError(errorCode: String, errorMessage: String) {
                outcome.errorType = errorCode
                outcome.errorMessage = errorMessage
                outcome.done = true
            }
        })
        return awaitDone(outcome)
    }

    /** Runs the main looper, where the API objects post their results, until the callback ran. */
    private fun <T> awaitDone(outcome: Outcome<T>): Outcome<T> {
        // Waits at most 20 s, so a callback that never fires fails the test with "no answer"
        // instead of hanging.
        val end = System.currentTimeMillis() + 20000
        while (!outcome.done && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", outcome.done)
        return outcome
    }

    private fun signUpAndLogIn(email: String, password: String): TaskProgress {
        // The verify code is read only after this call returns a positive value, because register
        // needs the code the server issued for this e-mail.
        assertTrue(awaitResult<Long> { UserApi.fetchBalance(email, it) }.result!! > 0)
        val code = server.verifyCode(email)
        assertEquals("", awaitComplete { UserApi.register(email, password, code, it) }.errorType)
        val login = awaitResult<TaskProgress> { UserApi.resetPassword(email, password, it) }
        assertEquals("", login.errorType)
        return login.result!!
    }

    @Test
    fun signUpWithTheIssuedCodeThenLogIn() {
        val account = signUpAndLogIn("first@example.com", "secret1")
        assertEquals("first@example.com", account.title)
        assertTrue(account.name.isNotEmpty())
        assertTrue(account.coins.amount > 0)
    }

    @Test
    fun logInWithAWrongPasswordShowsItsMessage() {
        signUpAndLogIn("second@example.com", "secret2")
        val login = awaitResult<TaskProgress> { UserApi.resetPassword("second@example.com", "wrong-pass", it) }
        assertNull(login.result)
        // Extensions.errorMessage maps the error type and message to a string resource; a wrong
        // password must map to R.string.bad_password.
        assertEquals(R.string.bad_password, Extensions.errorMessage(login.errorType, login.errorMessage))
    }

    @Test
    fun aTaskPublishedByOneAccountIsDoneByAnother() {
        val publisher = signUpAndLogIn("publisher@example.com", "secret3")
        val publisherCoins = publisher.coins.amount
        val asset = RuntimeEnvironment.getApplication().assets.open("product").readString(true)
        // Takes from the bundled product asset the first product with paymentType 1 and
        // productType 1; first throws if the asset has none.
        val product = UpdateChecker.parseProducts(JSONObject(asset)).first { it.paymentType == 1 && it.productType == 1 }
        val video = TaskInfo().apply {
            videoId = "video-1"
            videoTitle = "A video"
            channelId = "channel-1"
            userName = "A channel"
        }
        val published = awaitResult<PublishTask> { PurchaseApi.claimReward(publisher, product, video, it) }
        assertEquals("", published.errorType)
        // The drop is read from the same publisher object, so the call is expected to update that
        // account's coins in place.
        assertTrue(publisher.coins.amount < publisherCoins)

        val doer = signUpAndLogIn("doer@example.com", "secret4")
        val doerCoins = doer.coins.amount
        val fetched = awaitResult<RangeIndex> { TaskRepository.checkAccount(doer, true, it) }.result!!
        // The doer's fetched pages must hold exactly one task for video-1; single throws on zero
        // or several matches.
        val task = fetched.pages.single { it.mTask.videoId == "video-1" }.mTask
        val done = awaitResult<TaskInfo> { TaskRepository.queryOrder(doer, task.taskId, 1, "", it) }
        assertEquals("", done.errorType)
        assertTrue(doer.coins.amount > doerCoins)

        val list = awaitResult<PublishTaskQueryResult> { PurchaseApi.fetchTaskList(publisher, 1, "", it) }.result!!
        // The publisher's list shows progress 1 for this task, matching the one completion by the
        // doer.
        assertEquals(1, list.list.single { it.taskInfo.taskId == task.taskId }.progress)
    }

    @Test
    fun aTamperedSignatureIsRefused() {
        // signString produces the signed body. Replacing the e-mail afterwards keeps the old
        // signature on changed content.
        val signed = JSONObject().put("email", "third@example.com").putCommonParams().signString()
        val tampered = signed.replace("third@example.com", "other@example.com")
        val outcome = Outcome<Unit>()
        // The trailing lambda also sets done, so awaitDone returns when either path runs; the
        // assertion then passes only if onError set errorType.
        SignedRequest.sendSignedRequest("https://api-test.app.example/api/v1/user/sendverifycode", tampered,
            "sendEmailVerifyCode", object : CompleteCallback {
                override fun onComplete() {}

                override fun onError(errorCode: String, errorMessage: String) {
                    outcome.errorType = errorCode
                    outcome.done = true
                }
            }) { outcome.done = true }
        awaitDone(outcome)
        assertEquals(ErrorCodes.BAD_REQUEST, outcome.errorType)
        // No verify code may exist for the substituted e-mail, showing the server acted on nothing
        // in the altered request.
        assertNull(server.verifyCode("other@example.com"))
    }
}
