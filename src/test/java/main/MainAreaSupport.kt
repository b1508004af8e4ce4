package com.welreno.youberup.main

import android.os.Looper
import app.config.impl.UserApi
import app.net.callback.CompleteCallback
import app.net.callback.ResultCallback
import app.task.model.TaskProgress
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import standin.backend.BackendServer

/** Runs the main looper, where the app posts its results, until [done] holds (20 s at most). */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}

/** Signs [email] up at the stand-in backend with the code it issued and logs in, as the app does. */
fun signUpAndLogIn(server: BackendServer, email: String, password: String): TaskProgress {
    var sent = false
    UserApi.fetchBalance(email, object : ResultCallback<Long> {
        override fun onResult(result: Long) { sent = true }
        override fun onError(errorCode: String, errorMessage: String) { sent = true }
    })
    idleUntil { sent }
    var registered = false
    UserApi.register(email, password, server.verifyCode(email), object : CompleteCallback {
        override fun onComplete() { registered = true }
        override fun onError(errorCode: String, errorMessage: String) { registered = true }
    })
    idleUntil { registered }
    var account: TaskProgress? = null
    UserApi.resetPassword(email, password, object : ResultCallback<TaskProgress> {
        override fun onResult(result: TaskProgress) { account = result }
        override fun onError(errorCode: String, errorMessage: String) {}
    })
    idleUntil { account != null }
    return account!!
}
