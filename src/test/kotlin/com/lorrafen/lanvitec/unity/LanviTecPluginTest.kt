/*
 * Runs a rewarded playable campaign through the Unity plugin end to end. A MockWebServer serves
 * the campaign's assets and a click redirect, the campaign is saved in the LanviTec config, and
 * the plugin is initialised before the session starts. Once the campaign is cached, showing it
 * starts LanviTecActivity, whose WebView loads the playable. The test then calls the page's
 * JavaScript bridge for the call to action, the reward and the close, and checks the game's state
 * messages and the analytics events.
 */
package com.lorrafen.lanvitec.unity

import android.webkit.WebView
import app.config.ConfigSettings
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.unity3d.player.UnityPlayer
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import playable.PlayableJsBridge
import testing.host
import testing.playableCampaign
import testing.recordEvents
import testing.waitUntil
import testing.withConfig

@RunWith(RobolectricTestRunner::class)
class LanviTecPluginTest {

    @Test
    fun theGameShowsACachedRewardedPlayableAndHearsItsShowRewardAndClose() {
        val app = RuntimeEnvironment.getApplication()
        // The campaign's assets come from a server on this machine.
        val assets = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = if (request.path!!.startsWith("/click"))
                    MockResponse().setResponseCode(302).setHeader("Location", "market://details?id=com.example.r1")
                else MockResponse().setBody("asset ${request.path}")
            }
        }
        val host = assets.host
        // The JSON for campaign r1, with its URLs on the local host, becomes the only rewarded
        // campaign below.
        val r1 = playableCampaign("r1", host)
        // runBlocking waits for the config to be saved, so the campaign is stored before the
        // plugin and the session start.
        runBlocking { ConfigSettings(app).saveLanviTecConfig("etag-1", """{"rewarded":{"enabled":1,"campaigns":[$r1]}}""") }
        // A thread-safe list, because events may be recorded off the test thread.
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        // The beforeSession block runs before the session starts; the trailing block receives the
        // messages sent to the game.
        withConfig("""{"extended_params":{"v":1}}""", beforeSession = {
            recordEvents(events)
            LanviTecPlugin.LanviTecInit()
            // No activity of the game yet, and no main campaign in the config.
            assertFalse(LanviTecPlugin.LanviTecShowRewarded())
            assertFalse(LanviTecPlugin.LanviTecShow())
        }) { received ->
            // Once the session has started the campaign is cached, and then it can be shown.
            var shown = false
            // shown latches the first true result, so the poll stops calling LanviTecShowRewarded
            // once it has succeeded; the request count in the message helps when the wait times
            // out.
            waitUntil("r1 cached and shown (${assets.requestCount} requests)") { shown = shown || LanviTecPlugin.LanviTecShowRewarded(); shown }
            // A second call while the promo is up returns false.
            assertFalse(LanviTecPlugin.LanviTecShowRewarded()) // one promo at a time
            val intent = shadowOf(UnityPlayer.currentActivity).nextStartedActivity
            assertEquals("r1", intent.getStringExtra("campaign_id"))

            val promo = Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup()
            waitUntil("shown: $received") { received.any { "\"shown\"" in it } }
            // Walks the view tree one level at a time from the decor view; generateSequence stops
            // when a level has no children, and the first WebView found is used.
            val webView = generateSequence(listOf(promo.get().window.decorView)) { views ->
                views.flatMap { (it as? android.view.ViewGroup)?.let { g -> List(g.childCount, g::getChildAt) } ?: emptyList() }
                    .ifEmpty { null }
            }.flatten().filterIsInstance<WebView>().first()
            assertEquals("$host/r1/index.html", shadowOf(webView).lastLoadedUrl)
            // The player taps the call to action: the click's redirect opens the store.
            val js = shadowOf(webView).getJavascriptInterface("Android") as PlayableJsBridge
            js.ctaClick()
            waitUntil("store opened") { shadowOf(promo.get()).peekNextStartedActivity() != null }
            // The /click redirect is followed, and its Location, a market link, is the data of the
            // activity that opens.
            assertEquals("market://details?id=com.example.r1", shadowOf(promo.get()).nextStartedActivity.dataString)
            // The playable's script grants the reward, then the player closes it.
            js.getReward()
            js.closeClick()
            // Waits for both the finish and the closed message, because they arrive separately.
            waitUntil("closed: $received") { promo.get().isFinishing && received.any { "\"closed\"" in it } }
            assertEquals(
                listOf("shown", "reward", "closed"),
                received.filter { it.startsWith("ELanviTecStateChanged") }.map { it.substringAfter("\"state\":\"").substringBefore('"') }
            )
            waitUntil("analytics: $events") { events.map { it.name }.containsAll(listOf("ad_lanvitec_show", "ad_lanvitec_click", "ad_lanvitec_close")) }
        }
        assets.shutdown()
    }
}
