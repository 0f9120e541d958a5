/*
 * Drives the Verve interstitial loader through AdNetworkBench. The RenmeVan adapter is enabled
 * only after the bench resumes, then two bids at 1.0 run, one with HyBid's static testFill off and
 * one with it on. The checks cover the failure's zone and message, the success's network, zone and
 * price, and the impression event and revenue that showing the ad leaves.
 */
package welvotix

import ad.network.config.AuctionConfig
import ads.model.GeneratedImpressionId
import app.pubnative.PubnativeConfigImpl
import brivitra.DalvaVelRequestResult
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble
import interstitial.InterstitialDalvaVelParams
import net.pubnative.lite.sdk.HyBid
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.brivitra.DalvaVelConfig as VerveDalvaVelConfig
import renmevan.RenmeVanAdapter
import testing.AdNetworkBench
import java.util.TreeMap

/** The Verve family: its interstitial zones load through the loader once HyBid started with the app token. */
@RunWith(RobolectricTestRunner::class)
class VerveAdsTest {
    private val bench = AdNetworkBench()

    @After
    fun noFill() {
        // testFill is static, so resetting it keeps a filled state from reaching the next test in
        // the same JVM.
        HyBid.testFill = false
    }

    @Test
    fun loadsFailWithTheSdkMessageAndFillsWinAtTheFloorAndShow() {
        val zones = VerveDalvaVelConfig(TreeMap(mapOf(ComparableDouble(1.5) to "zone-15")), AuctionConfig(0.5, 5), true)
        val config = PubnativeConfigImpl(true, "token-1", zones, zones)
        val network = RenmeVanAdapter(AdNetwork.PubNative, config.copy(isEnabled = false), bench.di)
        val loader = VerveInterstitialAdapter(VerveAdConfig(network), bench.services)
        bench.resume()
        network.config = config
        bench.settle { network.isReady }

        val noFill = bench.bid(loader, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Fail
        HyBid.testFill = true
        val loaded = bench.bid(loader, 1.0, InterstitialDalvaVelParams(bench.activity, GeneratedImpressionId())) as DalvaVelRequestResult.Success<*>

        assertEquals("zone-15" to "HyBid: no fill", noFill.adUnit to noFill.error)
        // The bid asked for 1.0, but the success reports the zone's 1.5 key, under
        // PubNativeDalvaVel rather than the adapter's PubNative.
        assertEquals(Triple(AdNetwork.PubNativeDalvaVel, "zone-15", 1.5), Triple(loaded.adNetwork, loaded.adUnit, loaded.price))
        assertEquals(true, (loaded.ad as PubnativeInterstitial).show(bench.activity, "level_end"))
        assertEquals("ad_interstitial_impression", bench.events.first())
        // 0.0015 is the 1.5 price divided by 1000, which is one impression at that CPM.
        assertEquals(listOf("zone-15" to 0.0015), bench.revenue.map { it.adUnitId to it.revenue })
    }
}
