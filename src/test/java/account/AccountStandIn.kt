package account

import android.os.Looper
import app.config.impl.UserApi
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.task.model.TaskProgress
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/**
 * The stand-in backend the account screens' tests run against (youberup.api.host points the app's
 * API hosts at it), and the waits they share: the app's requests answer on the main looper.
 * The screens run in the manifest's application; each test class gets its own JVM (the build forks
 * per class), as the app keeps its application, settings and databases in statics.
 */
internal object AccountStandIn {
    val server = BackendServer()

    fun start() {
        System.setProperty("youberup.api.host", server.start())
    }

    fun stop() {
        System.clearProperty("youberup.api.host")
        server.stop()
    }

    /** Runs the main looper until [done] holds; fails after 20 s. */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** An account made through the app's API object: a code sent, then signed up with it. */
    fun signUp(email: String, password: String) {
        var sent = false
        UserApi.fetchBalance(email, object : ResultCallback<Long> {
            override fun onResult(result: Long) { sent = true }
            override fun onError(type: String, message: String) = error("$type $message")
        })
        waitFor("the verify code") { sent }
        var done = false
        UserApi.register(email, password, server.verifyCode(email), object : CompleteCallback {
            override fun onComplete() { done = true }
            override fun onError(type: String, message: String) = error("$type $message")
        })
        waitFor("the sign-up") { done }
    }

    fun logIn(email: String, password: String): TaskProgress {
        var account: TaskProgress? = null
        UserApi.resetPassword(email, password, object : ResultCallback<TaskProgress> {
            override fun onResult(result: TaskProgress) { account = result }
            override fun onError(type: String, message: String) = error("$type $message")
        })
        waitFor("the log-in") { account != null }
        return account!!
    }
}
