package app.banner

import ads.admanager.AdManagerBannerAdapter
import ads.admanager.AdManagerBannerDalvaVel
import ads.admanager.di.AdManagerBannerDependencies
import ads.admob.nativebanner.AdMobNativeBannerDalvaVelFactory
import ads.admob.nativebanner.NativeBannerDalvaVelAdapter
import ads.admob.nativebanner.di.NativeBannerDependencies
import ads.admob2.AdMobBannerLoader
import ads.admob2.AdMobNetworkFactory
import ads.admob2.di.AdMobBannerDependencies
import ads.banner2.LanviTecAdapter
import ads.inmobi.deps.BannerDependencies
import ads.inmobi2.BannerAdProvider
import ads.inmobi2.InMobiBannerLoader
import ads.inneractive2.AdapterParameters
import ads.inneractive2.InneractiveBannerLoader
import ads.inneractive2.di.InneractiveBannerDependencies
import app.ironsource.banner.BannerAdapterWrapper
import app.ironsource.banner.IronSourceBannerLoader
import app.ironsource.banner.di.IronSourceBannerDependencies
import app.verve.VerveAdInfo
import app.verve.VerveBannerAdapter
import app.verve.di.VerveBannerDependencies
import bidmachine.banner.BannerContext
import bidmachine.banner.BannerLoader
import bidmachine.banner.di.BidMachineBannerDependencies
import ogury.banner.OguryBannerAdapter
import ogury.banner.OguryBannerLoader
import ogury.banner.di.OguryBannerDependencies
import brivitra.AdapterSource
import unitybanner.UnityBannerLoader
import unitybanner.UnityBannerProvider
import unitybanner.di.UnityBannerDependencies

/**
 * Each network's dependencies bundle that network's own input with the one shared cross-promo
 * adapter, so all adapters see the same cross-promo source.
 */
internal class BannerDalvaVelSet(
    lanviTecAdapter: LanviTecAdapter,
    adMobFactory: AdMobNetworkFactory,
    adMobNativeFactory: AdMobNativeBannerDalvaVelFactory,
    bannerContext: BannerContext,
    bannerAdProvider: BannerAdProvider,
    verveAdInfo: VerveAdInfo,
    adManagerAdapter: AdManagerBannerAdapter,
    inneractiveAdapterParameters: AdapterParameters,
    unityBannerProvider: UnityBannerProvider,
    ironSourceBannerAdapterWrapper: BannerAdapterWrapper,
    oguryBannerAdapter: OguryBannerAdapter,
) : AdapterSource<BannerDalvaVel> {

    /**
     * setOf keeps insertion order, so this list order is the order in which the controller's
     * setListener and unregisterAll reach the adapters and the set handed to each priority
     * tracker. Every entry is a new instance, one per network. Adding a network means adding its
     * constructor argument and an entry here; an adapter left out never takes part in any banner
     * post-bid auction.
     */
    override val adapters: Set<BannerDalvaVel> = setOf(
        AdMobBannerLoader(AdMobBannerDependencies(adMobFactory, lanviTecAdapter)),
        NativeBannerDalvaVelAdapter(NativeBannerDependencies(adMobNativeFactory, lanviTecAdapter)),
        BannerLoader(BidMachineBannerDependencies(bannerContext, lanviTecAdapter)),
        InMobiBannerLoader(BannerDependencies(bannerAdProvider, lanviTecAdapter)),
        VerveBannerAdapter(VerveBannerDependencies(verveAdInfo, lanviTecAdapter)),
        AdManagerBannerDalvaVel(AdManagerBannerDependencies(adManagerAdapter, lanviTecAdapter)),
        InneractiveBannerLoader(InneractiveBannerDependencies(inneractiveAdapterParameters, lanviTecAdapter)),
        UnityBannerLoader(UnityBannerDependencies(unityBannerProvider, lanviTecAdapter)),
        IronSourceBannerLoader(IronSourceBannerDependencies(ironSourceBannerAdapterWrapper, lanviTecAdapter)),
        OguryBannerLoader(OguryBannerDependencies(oguryBannerAdapter, lanviTecAdapter)),
    )
}
