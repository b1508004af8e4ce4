/*
 * Checks that NetworkChecker.isConnected follows the active network reported by the
 * ConnectivityManager shadow. It must be true for a connected Wi-Fi network, false for a
 * disconnected one and false when there is no active network at all. Each setActiveNetworkInfo
 * call replaces the previous state before the next assertion.
 */
package app.crash.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.syretor.android.framework.ContextProvider
import com.syretor.android.framework.TestApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class NetworkCheckerTest {
    @Test
    fun followsTheConnectivityState() {
        val manager = ContextProvider.mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivity = shadowOf(manager)

        connectivity.setActiveNetworkInfo(network(NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED))
        assertTrue(NetworkChecker.isConnected())

        connectivity.setActiveNetworkInfo(network(NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED))
        assertFalse(NetworkChecker.isConnected())

        connectivity.setActiveNetworkInfo(null)
        assertFalse(NetworkChecker.isConnected())
    }

    /**
     * Builds an available Wi-Fi NetworkInfo with subtype 0 in the given detailed and coarse
     * states.
     */
    private fun network(detailed: NetworkInfo.DetailedState, state: NetworkInfo.State): NetworkInfo =
        ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state)
}
