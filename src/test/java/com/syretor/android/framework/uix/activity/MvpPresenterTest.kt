/*
 * Builds a small MVP screen to check how a presenter's bus subscriptions follow the life of its
 * activity. ActionPresenter registers only ACTION_APP_INSTALL in onCreate, records every intent it
 * receives, and passes each one to its view through eventCallback. The test sends one registered
 * and one unregistered action while the screen is alive, and one more after destroy. Only the
 * first of these is expected to arrive.
 */
package com.syretor.android.framework.uix.activity

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import app.lib.mvp.core.view.PresenterHost
import com.syretor.android.framework.message.SyretorMessageManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.TestApplication

interface ActionView : PresenterHost {
    fun showAction(action: String)
}

/** Registers one bus action when its screen is created and shows each arrival on the screen. */
class ActionPresenter : SyretorActivityBasePresenter<ActionView>() {
    /**
     * This list is kept apart from the view's list, so deliveries after the screen is gone can
     * still be counted here.
     */
    val received = mutableListOf<String>()

    override fun onCreate(owner: LifecycleOwner) {
        registerAction(SyretorMessageManager.ACTION_APP_INSTALL)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The action is recorded before eventCallback, so this list does not depend on whether the
        // view gets called.
        received.add(intent.action!!)
        eventCallback { showAction(intent.action!!) }
    }
}

/**
 * The activity is its own ActionView, so the presenter's showAction calls land in shown.
 */
class ActionActivity : SyretorMVPAppCompatActivity<ActionPresenter>(), ActionView {
    val shown = mutableListOf<String>()

    override fun showAction(action: String) {
        shown.add(action)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class MvpPresenterTest {
    /**
     * The main looper is idled after each send, so delivery finishes before the next assertion
     * runs.
     */
    private fun send(action: String) {
        SyretorMessageManager.sendAction(action)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun presenterReceivesItsActionsThroughTheBusUntilReleased() {
        val controller = Robolectric.buildActivity(ActionActivity::class.java).setup()
        val activity = controller.get()

        send(SyretorMessageManager.ACTION_APP_INSTALL)
        send(SyretorMessageManager.ACTION_APP_REMOVE)
        // Only the registered action shows; ACTION_APP_REMOVE is sent but never subscribed.
        assertEquals(listOf(SyretorMessageManager.ACTION_APP_INSTALL), activity.shown)

        // destroying the screen releases its presenter
        controller.pause().stop().destroy()
        send(SyretorMessageManager.ACTION_APP_INSTALL)
        // received still holds a single entry, so the install sent after destroy did not reach the
        // released presenter.
        assertEquals(listOf(SyretorMessageManager.ACTION_APP_INSTALL), activity.presenter.received)
    }
}
