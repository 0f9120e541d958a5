/*
 * Runs each ad network's banner loader through one shared helper on an AdNetworkBench. Every test
 * builds its network disabled, with a floor map from price to ad unit. It hands loadAndShow a
 * start step that swaps in the enabled config, a readiness check, and a switch that turns on the
 * SDK's test fill. The helper bids without and then with a fill, shows the banner in one
 * container, and returns its ad unit and revenue, which each test compares with the floor divided
 * by 1000.
 */
package app.banner

import ad.banner.state.AdBannerStates
import ad.banner.state.BannerContainerImpl
import ad.banner.state.BannerPosition
import ad.banner.state.BaseAdBanner
import ad.banner.state.SharedFlowHolder
import ad.network.config.AuctionConfig
import admanager.dalvavel.GoogleAdManagerDalvaVelConfigImpl
import ads.admanager.AdManagerBannerAdapter
import ads.admanager.DalvaVelLoader
import ads.admob.AdMobAdNetwork
import ads.admob.nativebanner.AdMobNativeBannerDalvaVelFactory
import ads.admob.nativebanner.NativeBannerDalvaVelAdapter
import ads.admob.config.AdMobDalvaVelBannerNativeConfigImpl
import ads.admob.config.AdMobDalvaVelConfigImpl
import ads.admob2.AdMobBannerLoader
import ads.admob2.AdMobNetworkFactory
import ads.dalvavel.AdMobConfigImpl
import ads.gam.config.GoogleAdManagerConfigImpl
import ads.inmobi2.BannerAdProvider
import ads.inmobi2.BannerLoader
import ads.inneractive.InneractiveDalvaVelConfigImpl
import ads.inneractive2.AdapterParameters
import ads.inneractive2.InneractiveBannerLoader
import ads.mediation.max.BannerSizeProvider
import ads.model.GeneratedImpressionId
import android.content.Context
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.adapter.bidmachine.BidMachineRewardedAdapter
import app.ads.config.InneractiveConfigImpl
import app.ads.config2.IronSourceConfigImpl
import app.bidmachine.BidMachineDalvaVelConfigImpl
import app.analytics7.ServiceConfig
import app.fyber.FyberInterstitialInitializer
import app.ironsource.IronSourceDalvaVelConfigImpl
import app.ironsource.banner.BannerAdapterWrapper
import app.ironsource.banner.IronSourceBannerLoader
import app.pubnative.PubnativeConfigImpl
import app.unityads.UnityAdNetwork
import app.verve.VerveAdInfo
import app.verve.VerveBannerAdapter
import banner.Alignment2
import banner.GoogleCcProtectConfig
import banner.size.BannerInfoProvider
import bidmachine.banner.BannerContext
import bidmachine.banner.BannerLoader as BidMachineBannerLoader
import brivitra.DalvaVelRequestResult
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.MobileAds
import com.inmobi.ads.InMobiInterstitial
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.ads.ComparableDouble
import com.unity3d.ads.UnityAds
import io.bidmachine.BidMachine
import dalvavel.bidmachine.DalvaVelConfig
import dalvavel.inmobi.InMobiDalvaVelConfig
import dependencies.SdkServices
import inmobi.InMobiConfigImpl
import ironsource.ads.IronSourceAdapter
import m6.AdMobInitializer
import mirovan.MiroVanImpl
import net.pubnative.lite.sdk.HyBid
import network.inmobi.InMobiAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import app.brivitra.DalvaVelConfig as VerveDalvaVelConfig
import renmevan.RenmeVanAdapter
import testing.AdNetworkBench
import unity.postbid.PostBidConfigImpl
import unitybanner.UnityBannerLoader
import unitybanner.UnityBannerProvider
import java.util.TreeMap

/**
 * The network banners of the banner post-bid: each network's loader fails without a fill, loads
 * into the registered banner container at its ad unit's floor with one, and the shown banner
 * reports its impression and revenue.
 */
@RunWith(RobolectricTestRunner::class)
class BannerNetworksTest {
    private val bench = AdNetworkBench()
    /**
     * SdkServices assembled from the bench's settings, scope and tracker, with a ServiceConfig of
     * type 1 as the time provider.
     */
    private val services = object : SdkServices {
        override val storage = bench.services.settings
        override val scope = bench.services.scope
        override val tracker = bench.services.tracker
        override val timeProvider = ServiceConfig().apply { type = 1 }
    }
    /**
     * The one container every loader reports to; shown banners must appear as its bannerLayout's
     * first child.
     */
    private val container = BannerContainerImpl(
        FrameLayout(bench.activity), 150, 0, BannerPosition.BOTTOM, SharedFlowHolder(),
        GoogleCcProtectConfig(false, Alignment2.END, 10),
    )

    @After
    fun noFill() {
        UnityAds.testFill = false
        InMobiInterstitial.testFill = false
        HyBid.testFill = false
        IronSource.testFill = false
        BidMachine.testFill = false
        InneractiveAdManager.testFill = false
        MobileAds.testFill = false
    }

    /** Starts the network ([start] until [ready]), bids without and with a fill ([fill]), shows the banner: its ad unit and revenue. */
    private fun loadAndShow(loader: BannerDalvaVelBase<*, *>, start: () -> Unit, ready: () -> Boolean, fill: () -> Unit): Pair<String, Double> {
        // The bench is resumed before the network starts, and settle then waits until ready
        // returns true.
        bench.resume()
        start()
        bench.settle(ready)
        loader.setListener(container)
        val params = BannerDalvaVelParams(GeneratedImpressionId(), "main", BannerInfoProvider())
        // Both requests use the same params and bid price 1.0, so only the fill switch differs
        // between them.
        assertTrue(bench.bid(loader, 1.0, params) is DalvaVelRequestResult.Fail)
        fill()
        // A result other than Success fails here with a ClassCastException.
        val bid = bench.bid(loader, 1.0, params) as DalvaVelRequestResult.Success<*>
        // The successful result's ad is a BaseAdBanner, whose state transitions and view the
        // checks below read.
        val banner = bid.ad as BaseAdBanner

        // A click before the banner is shown is refused; shown, it reports once; destroyed, it shows no more.
        assertFalse(banner.tryTransition(AdBannerStates.CLICKED))
        assertTrue(banner.show())
        // The shown view is the very object placed first in the container's layout, not a copy.
        assertSame(banner.bannerView, container.bannerLayout.getChildAt(0))
        assertTrue(banner.bannerView!!.isVisible)
        // List equality means the impression event was sent once and nothing else has been tracked
        // so far.
        assertEquals(listOf("ad_banner_impression"), bench.events)
        banner.destroy()
        assertFalse(banner.show())
        // single() fails unless exactly one revenue record was made.
        return bid.adUnit to bench.revenue.single().revenue
    }

    @Test
    fun unityAds() {
        val zones = PostBidConfigImpl(TreeMap(mapOf(ComparableDouble(3.0) to "banner-3")), AuctionConfig(0.5, 4), true)
        val config = MiroVanImpl(true, "game-1", zones, zones, zones)
        // Created disabled; loadAndShow's start step assigns the enabled config.
        val network = UnityAdNetwork(AdNetwork.Unity, config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(UnityBannerLoader(UnityBannerProvider(network), services), { network.config = config }, { network.isReady }) {
            UnityAds.testFill = true
        }
        // The bid was 1.0, yet the win goes to the 3.0 floor's unit, and 3.0 / 1000 = 0.003 is the
        // revenue.
        assertEquals("banner-3" to 0.003, shown)
    }

    @Test
    fun adMob() {
        // The same units map serves all three unit slots of AdMobConfigImpl, and the native config
        // is disabled here.
        val units = AdMobDalvaVelConfigImpl(true, false, TreeMap(mapOf(ComparableDouble(3.0) to "admob-3")), "", AuctionConfig(0.5, 1))
        val native = AdMobDalvaVelBannerNativeConfigImpl(TreeMap(), isEnabled = false, auctionConfig = AuctionConfig(0.5, 1), template = 1, isSmart = false)
        val config = AdMobConfigImpl(true, units, native, units, units)
        val network = AdMobAdNetwork(config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(AdMobBannerLoader(AdMobNetworkFactory(network), services), { network.config = config }, { network.isReady }) {
            MobileAds.testFill = true
        }
        // As with Unity Ads, 3.0 / 1000 = 0.003.
        assertEquals("admob-3" to 0.003, shown)
    }

    /** AdMob's native banner: its config's template (2, the image one) inflated and bound into the container. */
    @Test
    fun adMobNative() {
        val units = AdMobDalvaVelConfigImpl(false, false, TreeMap(), "", AuctionConfig(0.5, 1))
        // Here the roles swap: the plain units are empty and disabled, while the native map with
        // floor 2.5 is enabled.
        val native = AdMobDalvaVelBannerNativeConfigImpl(TreeMap(mapOf(ComparableDouble(2.5) to "native-25")), isEnabled = true, auctionConfig = AuctionConfig(0.5, 1), template = 2, isSmart = true)
        val config = AdMobConfigImpl(true, units, native, units, units)
        val network = AdMobAdNetwork(config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(NativeBannerDalvaVelAdapter(AdMobNativeBannerDalvaVelFactory(network), services), { network.config = config }, { network.isReady }) {
            MobileAds.testFill = true
        }
        // The native floor wins: 2.5 / 1000 = 0.0025.
        assertEquals("native-25" to 0.0025, shown)
    }

    @Test
    fun inMobi() {
        // InMobi placements are numeric strings; the 2.0 floor maps to 1002, giving 0.002.
        val placements = InMobiDalvaVelConfig(TreeMap(mapOf(ComparableDouble(2.0) to "1002")), AuctionConfig(0.5, 3), true)
        val config = InMobiConfigImpl(true, "account-1", placements, placements, placements)
        val network = InMobiAdapter(AdNetwork.InMobi, config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(BannerLoader(BannerAdProvider(network), services), { network.config = config }, { network.isReady }) {
            // The fill for InMobi's banner is turned on through InMobiInterstitial's switch.
            InMobiInterstitial.testFill = true
        }
        assertEquals("1002" to 0.002, shown)
    }

    @Test
    fun verve() {
        val zones = VerveDalvaVelConfig(TreeMap(mapOf(ComparableDouble(1.5) to "zone-15")), AuctionConfig(0.5, 5), true)
        val config = PubnativeConfigImpl(true, "token-1", zones, zones)
        val network = RenmeVanAdapter(AdNetwork.PubNative, config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(VerveBannerAdapter(VerveAdInfo(network), services), { network.config = config }, { network.isReady }) {
            HyBid.testFill = true
        }
        // The 1.5 floor gives 1.5 / 1000 = 0.0015.
        assertEquals("zone-15" to 0.0015, shown)
    }

    @Test
    fun ironSourceDemandOnly() {
        val instances = IronSourceDalvaVelConfigImpl(TreeMap(mapOf(ComparableDouble(4.0) to "instance-7")), AuctionConfig(0.5, 1), true)
        val config = IronSourceConfigImpl(true, "app-key", instances, instances, instances)
        val network = IronSourceAdapter(AdNetwork.IronSource, config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(IronSourceBannerLoader(BannerAdapterWrapper(network), services), { network.config = config }, { network.isReady }) {
            IronSource.testFill = true
        }
        // The 4.0 floor gives 4.0 / 1000 = 0.004.
        assertEquals("instance-7" to 0.004, shown)
    }

    /**
     * BidMachine has no floor map here. sellerId is the only unit name, and getDalvaVelConfig is
     * always enabled whatever isEnabled says.
     */
    private data class BidMachineSettings(override val isEnabled: Boolean) : DalvaVelConfig {
        override val sellerId = "seller-7"
        override fun getDalvaVelConfig() = BidMachineDalvaVelConfigImpl(true, AuctionConfig(0.5, 2))
    }

    @Test
    fun bidMachine() {
        val network = BidMachineRewardedAdapter(AdNetwork.BidMachine, BidMachineSettings(false), bench.di)
        // Enabling means assigning a settings object with isEnabled set to true.
        val shown = loadAndShow(BidMachineBannerLoader(BannerContext(network), services), { network.config = BidMachineSettings(true) }, { network.isReady }) {
            BidMachine.testFill = true
        }
        // With no floors, the bid price sets the revenue: 1.0 / 1000 = 0.001, under the seller id.
        assertEquals("seller-7" to 0.001, shown)
    }

    @Test
    fun dtExchange() {
        val spots = InneractiveDalvaVelConfigImpl(TreeMap(mapOf(ComparableDouble(2.5) to "spot-25")), AuctionConfig(0.5, 6), true)
        val config = InneractiveConfigImpl(true, "app-9", spots, spots, spots)
        val network = FyberInterstitialInitializer(AdNetwork.Inneractive, config.copy(isEnabled = false), bench.di)
        val shown = loadAndShow(InneractiveBannerLoader(AdapterParameters(network), services), { network.config = config }, { network.isReady }) {
            InneractiveAdManager.testFill = true
        }
        // The 2.5 floor gives 2.5 / 1000 = 0.0025.
        assertEquals("spot-25" to 0.0025, shown)
    }

    @Test
    fun googleAdManager() {
        // Unlike the other maps, these keys are plain Doubles rather than ComparableDouble.
        val units = GoogleAdManagerDalvaVelConfigImpl(true, TreeMap(mapOf(2.0 to "/gam/banner-2")), AuctionConfig(0.5, 2))
        val config = GoogleAdManagerConfigImpl(true, units, units, units)
        // AdMobInitializer serves Google Ad Manager too, typed here with GAM's DalvaVelConfig.
        val network = AdMobInitializer<ads.gam.config.DalvaVelConfig>(AdNetwork.GoogleAdManager, config.copy(isEnabled = false), bench.di)
        // Always answers AdSize.BANNER, whatever the bidding strategy.
        val sizes = object : BannerSizeProvider {
            override fun getBannerSize(context: Context, adStrategy: BiddingStrategy) = AdSize.BANNER
        }
        val shown = loadAndShow(DalvaVelLoader(AdManagerBannerAdapter(network), services, sizes), { network.config = config }, { network.isReady }) {
            // Google Ad Manager's fill uses the same MobileAds switch as AdMob.
            MobileAds.testFill = true
        }
        // 2.0 / 1000 = 0.002 for the GAM unit.
        assertEquals("/gam/banner-2" to 0.002, shown)
    }
}
