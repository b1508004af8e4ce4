/*
 * Checks that StatsReporter switches switch_auto_play off in MainConfig, although it was set on,
 * when run with version code 10001 after the stats preferences recorded 10000.
 */
package com.welreno.youberup

import android.content.Context
import app.config.MainConfig
import com.syretor.android.framework.TestApplication
import com.syretor.android.framework.stats.StatsReporter
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Waits in src/test/pending until YouberUp joins the build with the screens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApplication::class)
class YouberUpUpgradeTest {
    @Test
    fun anUpgradeFromVersion10000TurnsAutoPlayOff() {
        MainConfig.instance.putBoolean("switch_auto_play", true)
        RuntimeEnvironment.getApplication().getSharedPreferences("syretor_stats", Context.MODE_PRIVATE)
            .edit().putLong("version_code", 10000L).commit()

        // The stored 10000 against the running 10001 is the upgrade the reporter is expected to
        // act on.
        StatsReporter(10001L, YouberUp()).run()

        assertFalse(MainConfig.instance.getBoolean("switch_auto_play", true))
    }
}
