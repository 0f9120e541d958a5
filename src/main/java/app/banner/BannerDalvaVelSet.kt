package app.banner

import ads.admob.nativebanner.AdMobNativeBannerDalvaVelFactory
import ads.admob.nativebanner.NativeBannerDalvaVelAdapter
import ads.admob2.AdMobBannerLoader
import ads.admob2.AdMobNetworkFactory
import ads.admanager.AdManagerBannerAdapter
import ads.admanager.DalvaVelLoader as AdManagerBannerDalvaVel
import ads.inmobi2.BannerAdProvider
import ads.inmobi2.BannerLoader as InMobiBannerLoader
import ads.inneractive2.AdapterParameters
import ads.inneractive2.InneractiveBannerLoader
import ads.mediation.max.BannerSizeProvider
import app.ironsource.banner.BannerAdapterWrapper
import app.ironsource.banner.IronSourceBannerLoader
import app.verve.VerveAdInfo
import app.verve.VerveBannerAdapter
import bidmachine.banner.BannerContext
import bidmachine.banner.BannerLoader
import brivitra.AdapterSource
import dependencies.SdkServices
import unitybanner.UnityBannerLoader
import unitybanner.UnityBannerProvider

/**
 * Each network's loader takes that network's own input with the one shared services bundle, so all
 * adapters report to the same analytics. Only the networks whose banners are in the build take
 * part (Ogury is not); BidMachine's only when its network is given ([bannerContext]: its
 * seller id is in no config); GAM's banner takes the banner's sizes.
 */
internal class BannerDalvaVelSet(
    services: SdkServices,
    adMobFactory: AdMobNetworkFactory,
    adMobNativeFactory: AdMobNativeBannerDalvaVelFactory,
    bannerContext: BannerContext?,
    bannerAdProvider: BannerAdProvider,
    verveAdInfo: VerveAdInfo,
    adManagerAdapter: AdManagerBannerAdapter,
    adSizes: BannerSizeProvider,
    inneractiveAdapterParameters: AdapterParameters,
    unityBannerProvider: UnityBannerProvider,
    ironSourceBannerAdapterWrapper: BannerAdapterWrapper,
) : AdapterSource<BannerDalvaVel> {

    /**
     * setOf keeps insertion order, so this list order is the order in which the controller's
     * setListener and unregisterAll reach the adapters and the set handed to each priority
     * tracker. Every entry is a new instance, one per network. Adding a network means adding its
     * constructor argument and an entry here; an adapter left out never takes part in any banner
     * post-bid auction.
     */
    override val adapters: Set<BannerDalvaVel> = setOfNotNull(
        AdMobBannerLoader(adMobFactory, services),
        NativeBannerDalvaVelAdapter(adMobNativeFactory, services),
        bannerContext?.let { BannerLoader(it, services) },
        InMobiBannerLoader(bannerAdProvider, services),
        VerveBannerAdapter(verveAdInfo, services),
        AdManagerBannerDalvaVel(adManagerAdapter, services, adSizes),
        InneractiveBannerLoader(inneractiveAdapterParameters, services),
        UnityBannerLoader(unityBannerProvider, services),
        IronSourceBannerLoader(ironSourceBannerAdapterWrapper, services),
    )
}
