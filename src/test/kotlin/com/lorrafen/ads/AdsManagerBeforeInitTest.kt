/*
 * Checks that every call the game can make before init returns at once with a default. The test
 * does this by holding the init on an io scheduler that never runs.
 */
package com.lorrafen.ads

import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** Until its init has run, the ads manager logs and ignores the game's calls, answering with defaults. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerBeforeInitTest {
    @After
    fun end() = RxJavaPlugins.reset()

    @Test
    fun callsBeforeInitAreIgnored() {
        val app = RuntimeEnvironment.getApplication()
        modules.ModulesLoader.init(app)
        // The init runs on the io scheduler, held here.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val ads = AdsManager(app)
        ads.setScreenName("menu")
        ads.pauseAds()
        ads.destroy()
        assertFalse(ads.canShow("level_end"))
        assertEquals(0, ads.getBannerHeight())
        // -1 is the session id before init; after init it is 0 or more.
        assertEquals(-1L, ads.getAnalyticsSessionId())
        // A single 0 followed by completion: the flow is closed before init.
        ads.getRewardFlow().test().assertResult(0)
        // await returns false because the state flow neither completes nor fails within 100 ms.
        assertFalse(ads.observeState().test().await(100, TimeUnit.MILLISECONDS))
    }
}
