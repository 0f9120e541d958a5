/*
 * Checks that the cross promo stands in when MAX has no fill. The interstitial placement shows a
 * cached promo, and the rewarded placement is ready with the rewarded promo. A local asset server
 * serves the campaigns' files, and the config server serves the campaign list at /lanvitec. The
 * test takes the started promo activity's intent, runs that activity itself, and reads the game's
 * states from captured console lines. It also checks the close flow's value.
 */
package com.lorrafen.ads

import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.unity3d.player.UnityPlayer
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.assetServer
import testing.host
import testing.playableCampaign
import testing.awaitInit
import testing.waitUntil
import testing.withConfig
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** The ads manager's interstitial placement shows the cross promo, and its rewarded one is ready with it, when the mediator has no fill (MAX's stand-in fills nothing). */
@RunWith(RobolectricTestRunner::class)
class AdsManagerCrossPromoTest {

    @Test
    fun withoutFillTheInterstitialPlacementShowsTheCachedCrossPromo() {
        val app = RuntimeEnvironment.getApplication()
        // Serves the campaigns' assets; its host goes into each campaign's JSON, so caching
        // downloads from it.
        val assets = assetServer()
        val host = assets.host
        val i1 = playableCampaign("i1", host)
        val r1 = playableCampaign("r1", host)
        // The interstitial's cross promo may stand in on level_end from session 1 at every impression (the
        // config's mapper takes a count only above its lower bound: 0 would give the default, 10).
        withConfig(
            """{"extended_params":{"v":1},"ads":{"enabled":1,
            "interstitial":{"enabled":1,"placements":["level_end"],"cross_promo":{"placements":["level_end"],
            "session_n":1,"impression_every_n":1}},"rewarded":{"placements":["coins"]},
            "networks":{"applovinmax":{"mediator":{"inter_adunit":"inter-1","rewarded_adunit":"rewarded-1"}}}}}""",
            served = mapOf("/lanvitec" to """{"interstitial":{"enabled":1,"campaigns":[$i1]},"rewarded":{"enabled":1,"campaigns":[$r1]}}""")
        ) {
            val ads = AdsManager(app)
            ads.awaitInit()
            // A copy-on-write list, so the subscriber and the waits can use it from different
            // threads.
            val closes = java.util.concurrent.CopyOnWriteArrayList<Int>()
            ads.getCloseFlow().subscribe { closes += it }
            // The campaign's state file exists only once i1 is cached, and only then can the promo
            // stand in.
            waitUntil("i1 cached") { File(app.cacheDir, "modules-lanvitec/i1/state.json").exists() }
            // The rewarded placement is ready with the cached rewarded promo (the cross promo's rewarded ad).
            waitUntil("coins ready with r1") { ads.isNativeReady("coins") }

            var shown = false
            // The wait ends at the first call that returns true; after that, shown stays true and
            // isSupported is not called again.
            waitUntil("level_end shown") { shown = shown || ads.isSupported("level_end"); shown }
            // The promo was started from the game's current activity, so its intent is read from
            // that activity's shadow.
            val promo = shadowOf(UnityPlayer.currentActivity).nextStartedActivity
            assertEquals(LanviTecActivity::class.java.name, promo.component!!.className)
            assertEquals("i1", promo.getStringExtra("campaign_id"))
            // The promo shows and the player leaves it: the game hears both (the player stand-in prints
            // what the game is sent), and the close flow its close.
            val out = ByteArrayOutputStream()
            val console = System.out
            System.setOut(PrintStream(out, true))
            // Pulls the state value out of each interstitial line; for example, a line holding
            // state":"shown" gives shown.
            fun states() = out.toString().lines().filter { "EAInterstitialStateChanged" in it }.map { it.substringAfter("state\":\"").substringBefore('"') }
            try {
                // The activity is built from the captured intent, so it receives campaign_id i1.
                val screen = Robolectric.buildActivity(LanviTecActivity::class.java, promo).setup()
                waitUntil("shown: ${states()}") { "shown" in states() }
                // The player leaves the promo.
                screen.pause().stop().destroy()
                waitUntil("closed: ${states()}") { "closed" in states() && closes.isNotEmpty() }
            } finally {
                // Runs in finally, so the console comes back even when a wait fails.
                System.setOut(console)
            }
            // Exactly these two states in this order, with no repeated shown or closed.
            assertEquals(listOf("shown", "closed"), states())
            // The close flow sends 1 exactly once for the interstitial's close.
            assertEquals(listOf(1), closes)
        }
        // Shut down only after withConfig has ended, so the manager no longer fetches assets from
        // it.
        assets.shutdown()
    }
}
