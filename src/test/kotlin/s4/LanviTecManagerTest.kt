/*
 * Drives LanviTecManager.canShow against one config with every gate open, and against copies that
 * each close a single gate. Each check builds a fresh manager over the same SessionPrefs, a stub
 * module with no campaign and a zero clock, and a stub session tracker. Only the config and the
 * counters written to prefs change between checks.
 */
package s4

import app.ads.interstitial.InterstitialLanviTec
import app.interstitial.InterstitialLanviTecConfigImpl
import app.storage.SessionPrefs
import core.CoroutineScopeHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import r4.LanviTecModule
import session.LifecycleTracker
import session.Session
import ug.AppInfoProvider
import java.lang.reflect.Proxy

/** When the cross promo may stand in for an interstitial (LanviTecManager.canShow), by the config and the stored counters. */
@RunWith(RobolectricTestRunner::class)
class LanviTecManagerTest {
    private val prefs = SessionPrefs(RuntimeEnvironment.getApplication(), CoroutineScopeHolder())
    /**
     * A dynamic proxy of LifecycleTracker: getSession answers a session whose pair starts with 3,
     * which meets sessionCount 3 but not 4, and every other method returns null.
     */
    private val sessions = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LifecycleTracker::class.java)) { _, m, _ ->
        if (m.name == "getSession") Session(3 to 0, 0) else null
    } as LifecycleTracker
    private val module = object : LanviTecModule {
        override val scopeHolder = scope.CoroutineScopeHolder()
        override val appInfoProvider = object : AppInfoProvider {}
        override val campaignProvider = InterstitialLanviTec.CampaignSource { null }
        override val clock = InterstitialLanviTec.Clock { 0L }
    }
    private val on = InterstitialLanviTecConfigImpl(
        isEnabled = true, placements = setOf("level_end"), impressionCount = 2, sessionCount = 3, userCap = 1,
        impressionDelaySec = 0, impressionEveryN = 0, passEnabled = true
    )

    private fun canShow(config: InterstitialLanviTecConfigImpl, placement: String? = "level_end") =
        LanviTecManager(config, LanviTecDependencies(module), sessions, prefs).canShow(placement)

    @Test
    fun configAndCountersGateTheShow() {
        // Two interstitial impressions meet impressionCount 2, while requiring 3 blocks.
        prefs.interstitialImpressionCount = 2
        assertEquals(true, canShow(on))
        assertEquals(false, canShow(on.copy(isEnabled = false)))
        assertEquals(false, canShow(on, "menu"))
        assertEquals(false, canShow(on.copy(sessionCount = 4)))
        assertEquals(false, canShow(on.copy(impressionCount = 3)))
        // The user cap blocks once the promo count reaches it.
        prefs.interstitialLanviTecImpressionCount = 1
        assertEquals(false, canShow(on))
        prefs.interstitialLanviTecImpressionCount = 2
        assertEquals(false, canShow(on))
        prefs.interstitialLanviTecImpressionCount = 0
        // The last promo was 30 s ago, so a 30 s delay still blocks and a 29 s one lets it show.
        prefs.interstitialLanviTecLastImpression = System.currentTimeMillis() - 30_000
        assertEquals(false, canShow(on.copy(impressionDelaySec = 30)))
        assertEquals(true, canShow(on.copy(impressionDelaySec = 29)))
    }

    @Test
    fun everyNShowsAtTheNthImpressionAndWithPassingOnlyAtItsMultiples() {
        // With impressionEveryN set, impressionCount 99 does not stop the show at counter 2.
        val everyThird = on.copy(impressionEveryN = 3, impressionCount = 99)
        prefs.impressionNCounter = 1
        // Counters 1, 2 and 3 against every third: while passing is on only 2 shows, and at 3 it
        // shows only with passEnabled off.
        assertEquals(false, canShow(everyThird))
        prefs.impressionNCounter = 2
        assertEquals(true, canShow(everyThird))
        prefs.impressionNCounter = 3
        assertEquals(false, canShow(everyThird))
        assertEquals(true, canShow(everyThird.copy(passEnabled = false)))
    }
}
