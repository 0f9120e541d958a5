/*
 * Builds all eight custom MAX adapters on one AppLovinSdk instance and checks the network each
 * reports. It then requests two banner loads from background threads, idling the main looper after
 * each so the loads posted to it run. The static testFill switch decides whether a load fills and
 * is reset after each test.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import android.view.View
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** The custom MAX adapters: each reports its ads under its own network, and MAX's banner loads (made off the main thread) reach the network on the main thread. */
@RunWith(RobolectricTestRunner::class)
class CustomMaxAdaptersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val sdk = AppLovinSdk.getInstance(activity)

    /**
     * testFill is static, so it is reset here and later tests start with no fill.
     */
    @After
    fun noFill() {
        MediationAdapterBase.testFill = false
    }

    @Test
    fun bannerLoadsFromAnotherThreadRunOnTheMainThreadUnderTheCustomNetwork() {
        val adapters = listOf(
            InMobiMediationAdapterS(sdk), IronSourceMediationAdapterS(sdk), OguryPresageMediationAdapterS(sdk), VungleMediationAdapterS(sdk),
            ByteDanceMediationAdapterS(sdk), DigitalTurbineMediationAdapterS(sdk), SmaatoMediationAdapterS(sdk), UnityAdsMediationAdapterS(sdk),
        )
        // A CopyOnWriteArrayList, because callbacks may be added from a different thread from the
        // one that reads the list.
        val seen = CopyOnWriteArrayList<String>()
        val listener = object : MaxAdViewAdapterListener {
            override fun onAdViewAdLoaded(adView: View) { seen += "loaded" }
            override fun onAdViewAdLoadFailed(error: MaxAdapterError) { seen += "failed ${error.code}" }
            override fun onAdViewAdDisplayed() { seen += "displayed" }
            override fun onAdViewAdClicked() { seen += "clicked" }
        }
        // Parameters that supply only the placement id, placement-1.
        val params = { "placement-1" }

        // join waits for the request to be posted, and the idle then runs it on the main thread.
        // The first load, made with fill off, ends in the 204 failure.
        thread { adapters[1].loadAdViewAd(params, MaxAdFormat.BANNER, activity, listener) }.join()
        ShadowLooper.idleMainLooper()
        MediationAdapterBase.testFill = true
        // With fill switched on, the second load reports loaded and then displayed.
        thread { adapters[0].loadAdViewAd(params, MaxAdFormat.BANNER, activity, listener) }.join()
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf(AdNetwork.InMobiCustom, AdNetwork.IronSourceCustom, AdNetwork.OguryCustom, AdNetwork.VungleCustom,
                AdNetwork.TikTokCustom, AdNetwork.InneractiveCustom, AdNetwork.SmaatoCustom, AdNetwork.UnityCustom),
            adapters.map { it.adNetwork }
        )
        assertEquals(listOf("failed 204", "loaded", "displayed"), seen)
        // The adapters count loads that reach the network off the main thread, and zero shows both
        // were moved onto it.
        assertEquals(0, MediationAdapterBase.loadsOffMainThread)
    }
}
