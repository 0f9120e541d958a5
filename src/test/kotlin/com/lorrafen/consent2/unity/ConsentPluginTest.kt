/*
 * Tests the Unity consent plugin's static entry points against a real ConsentModule. Before each
 * test, the module's URLs are pointed at a shared MockWebServer, a handler is registered that
 * records every message meant for the game, the ModulesInitializer provider is run and a
 * UnityPlayerActivity is started. Work crosses the plugin executor and the main looper, so
 * assertions poll through awaitUntil. The tests cover consent change messages, the applies value,
 * analytics event parameters, the ad networks' consent flags with and without limit-ad tracking,
 * and the hand-shake for deleting user data.
 */
package com.lorrafen.consent2.unity

import testing.onValidatedNetwork
import android.content.Context
import android.net.NetworkCapabilities
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import consent6.AdsConsent
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityDispatchers
import com.unity3d.player.UnityPlayerActivity
import consent.ConsentModule
import gdprconsent.ConsentState
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import testing.recordEvents

/**
 * The consent plug-in as the game calls it, on the consent core the start-up provider builds. The
 * region server (applies) is one on this machine and answers "California". Instrumenting the
 * consent package gives this class a sandbox of its own, so the SDK's singletons start here.
 */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class ConsentPluginTest {
    /**
     * Filled by the handler with "name data" strings, in the order the messages reach it.
     */
    private val received = mutableListOf<String>()

    @Before
    fun start() {
        // Set up before the provider runs, so the network state is already in place when the
        // modules start.
        onValidatedNetwork()
        ConsentModule.appliesUrl = server.url("").toString().trimEnd('/')
        // The vendor list shares the same server, whose dispatcher answers only applies paths and
        // returns 404 for the rest.
        ConsentModule.vendorListUrl = ConsentModule.appliesUrl
        // Registered before the modules start, so messages sent while they start are recorded as
        // well.
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        // Creating the provider runs the same module start-up that an app launch would.
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        // The trackers start listening on the main looper before the game's activity starts.
        ShadowLooper.idleMainLooper()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        ShadowLooper.idleMainLooper()
    }

    /** Lets the plug-in thread and the main looper run until [done] or 5 s. */
    private fun awaitUntil(done: () -> Boolean) {
        // A wall-clock deadline: a condition that never holds ends the loop after 5 s, and the
        // assertion that follows then reports it.
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Blocks until an empty task has run on the plugin executor, giving its queued work a
            // turn before the main looper drains what that work posted.
            UnityDispatchers.executor.submit {}.get()
            ShadowLooper.idleMainLooper()
            // The short sleep leaves time between rounds for other threads, such as the server's
            // replies.
            Thread.sleep(10)
        }
    }

    @Test
    fun theGameReceivesEConsentOnEachChangeAndHasConsentAfterwards() {
        ConsentPlugin.ConsentInit()
        ConsentPlugin.SubscribeOnConsentChanges()
        // The second call checks that subscribing again adds no second listener.
        ConsentPlugin.SubscribeOnConsentChanges()
        // Nothing has been accepted yet, so HasConsent starts out false.
        assertFalse(ConsentPlugin.HasConsent())

        val gdpr = ConsentModule.getInstance().gdprConsent
        gdpr.updateConsent(ConsentState.ACCEPTED)
        gdpr.updateConsent(ConsentState.REJECTED)
        // Two updates are made, so the loop waits for two messages.
        awaitUntil { received.size >= 2 }
        // One subscription however often the game subscribes: one message per change.
        assertEquals(listOf("EConsent {\"consent\":true}", "EConsent {\"consent\":true}"), received)
        assertTrue(ConsentPlugin.HasConsent())
    }

    @Test
    fun getAppliesGivesTheRegionCodeTheServerAnswered() {
        // The applies request runs asynchronously; polling until the value equals the server's
        // header value of 2 avoids reading it before the reply arrives.
        awaitUntil { ConsentPlugin.GetApplies() == 2 }
        assertEquals(2, ConsentPlugin.GetApplies())
    }

    @Test
    fun sendEventWithConsentParamsReachesAnalyticsWithTheConsentParams() {
        // Recording starts before the consent change so that the event is captured.
        val events = recordEvents()
        ConsentModule.getInstance().gdprConsent.updateConsent(ConsentState.ACCEPTED)
        // Waiting for the applies answer first lets the event carry 2 instead of an earlier value.
        awaitUntil { ConsentPlugin.GetApplies() == 2 }
        ConsentPlugin.SendEventWithConsentParams("level_won")
        awaitUntil { events.any { it.name == "level_won" } }
        val data = events.single { it.name == "level_won" }.data
        // Only the GDPR state was set, so the easy and CCPA states remain unknown.
        assertEquals(
            listOf("accepted", 2, "unknown", "unknown"),
            listOf(data.getString("consent_gdpr_state"), data.getInt("applies"), data.getString("consent_easy_state"), data.getString("consent_ccpa_state"))
        )
    }

    @Test
    fun theAdNetworksGetTheConsentFlagsOnEachChange() {
        val module = ConsentModule.getInstance()
        // test() keeps every emitted value, so values().last() is always the newest set of flags.
        val flags = module.observeConsentAds().test()
        awaitUntil { ConsentPlugin.GetApplies() == 2 && flags.values().last().isNetworkConsented("admob") }
        // California, no GDPR or CCPA choice stored: the networks may serve.
        assertEquals(listOf(false, true), flags.values().last().let { listOf(it.isCcpaApplicable(), it.isNetworkConsented("admob")) })

        // The assertion that follows has no wait, so these two changes must reach the flags stream
        // before setConsentState returns: CCPA becomes applicable and admob loses consent.
        module.ccpaSettings.gdprApplies.set(true)
        module.ccpaConsent.setConsentState(privacy.consent.ConsentStatus.REJECTED)
        assertEquals(listOf(true, false), flags.values().last().let { listOf(it.isCcpaApplicable(), it.isNetworkConsented("admob")) })
    }

    /** The device's Play services report limit-ad tracking on (Robolectric's device has none). */
    @Implements(value = AdvertisingIdClient::class, isInAndroidSdk = false)
    class LimitedAdTracking {
        companion object {
            /**
             * Replaces the static lookup; the second argument of AdvertisingIdClient.Info, true,
             * is the limit-ad-tracking flag this test expects to see.
             */
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", true)
        }
    }

    @Test
    @Config(shadows = [LimitedAdTracking::class])
    fun limitAdTrackingFromPlayServicesReachesTheEventsAndTheNetworks() {
        val events = recordEvents()
        val flags = ConsentModule.getInstance().observeConsentAds().test()
        // Casting to AdsConsent exposes latEnabled and region; the loop waits until both of them
        // have settled.
        awaitUntil { (flags.values().last() as AdsConsent).let { it.latEnabled && it.region == applies.Region.US_CA } }
        // California with no choice stored lets the networks serve (above); with LAT on none may.
        assertFalse(flags.values().last().isNetworkConsented("admob"))
        ConsentPlugin.SendEventWithConsentParams("level_won")
        awaitUntil { events.any { it.name == "level_won" } }
        // With limit-ad tracking on, the event's limit_ad parameter is 1.
        assertEquals(1, events.single { it.name == "level_won" }.data.getInt("limit_ad"))
    }

    @Test
    fun deleteUserDataWaitsForTheGameToFinish() {
        // The subscription is made before the deletion starts, so the deletion request reaches the
        // game as a message.
        ConsentPlugin.SubscribeOnDeleteUserData()
        // done stays open until the game reports that it has finished.
        val done = ConsentModule.getInstance().consentManager.userDataController.deleteUserData().test()
        awaitUntil { received.isNotEmpty() }
        assertEquals(listOf("EDeleteUserData {}"), received)
        // Still not complete, because the deletion waits for the game's answer.
        done.assertNotComplete()

        ConsentPlugin.DeleteUserDataFinished()
        // Only DeleteUserDataFinished lets the completable complete; the one-second bound makes a
        // missing completion fail instead of hang.
        done.awaitDone(1, TimeUnit.SECONDS).assertComplete()
    }

    companion object {
        /**
         * Held in the companion object, so every test in the class shares one server and one base
         * URL.
         */
        private val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.path!!.startsWith("/api/v3/applies")) {
                        MockResponse().setHeader("X-Easy-Applies", 2).setHeader("X-Easy-Vendor-List-Version", 7)
                    } else {
                        MockResponse().setResponseCode(404)
                    }
            }
        }
    }
}
