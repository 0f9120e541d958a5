/*
 * Builds one wrapper per post-bid ad network from its section of an AdsConfig. Each wrapper gets
 * its first config in init, and update later swaps in new configs. The wrappers are the shared
 * state: the loader sets from interstitials and rewarded all wrap these same instances, so a
 * config change reaches every loader of a network. Construction must finish before either source
 * is asked for, because the loaders take the wrapper fields directly.
 */
package component

import admanager.GoogleAdManagerFactory
import admanager.GoogleAdManagerInterstitialLoader
import admob.interstitial.AdMobInterstitialFactory
import admob.interstitial.AdMobLoader
import ads.admob.AdMobAdNetwork
import ads.admob.config2.AdMobDependencies
import ads.admob.rewarded.AdMobRewardedComponent
import ads.admob.rewarded.AdMobRewardedLoader
import ads.config.AdsConfig
import ads.inneractive3.InneractiveRewardedLoader
import ads.inneractive3.InneractiveRewardedWrapper
import ads.network.base.BaseAdNetworkWrapper
import ads.rewarded.admanager.AdManagerRewardedLoader
import ads.rewarded.admanager.AdManagerRewardedSource
import app.ads.inmobi.InMobiRewardedLoader
import app.ads.inmobi.InMobiRewardedNetwork
import app.ads.inneractive.InneractiveLoader
import app.ads.unity.UnityInterstitialAd
import app.ads.unity.UnityInterstitialLoader
import app.core.AppContextHolder
import app.fyber.FyberInterstitialInitializer
import app.inmobi.InMobiInterstitialLoader
import app.inmobi.InMobiInterstitialSettings
import app.ogury.OguryLoader
import app.ogury.OguryProvider
import app.rewarded.RewardedDalvaVelAdapterBase
import app.rewarded2.RewardedLoader
import app.unityads.UnityAdNetwork
import app.unityads2.UnityRewardedAd
import app.unityads2.UnityRewardedLoader
import brivitra.AdapterSource
import com.lorrafen.ads.AdNetwork
import interstitial.InterstitialNetwork
import ironsource.ads.IronSourceAdapter
import m6.AdMobInitializer
import network.inmobi.InMobiAdapter
import networkconfig.ConfigModel
import ogury.OguryAdapter
import ogury.rewarded.OguryRewardedDalvaVel
import ogury.rewarded.OguryRewardedProvider
import renmevan.RenmeVanAdapter
import services.ServiceProvider
import session.LifecycleTracker
import welvotix.VerveAdConfig
import welvotix.VerveInterstitialAdapter
import app.ads.inneractive.AdSettings2 as DtExchangeAds
import app.rewarded2.AdSettings2 as IronSourceAds

/**
 * The post-bid networks' wrappers, made from the ads config as the first commit's registries
 * (interstitial/InterstitialNetworkRegistry, app/rewarded/DalvaVelAdapters) make them: each starts
 * its SDK once its config is on and an activity is up. Made once a process (an SDK starts once);
 * [update] hands a later config to them. BidMachine is not here: its seller id is in no config.
 */
internal class PostBidNetworks(config: AdsConfig, context: AppContextHolder) {
    /**
     * The fields are declared above init, and Kotlin initializes in declaration order, so every
     * wrapper exists by the time init starts it.
     */
    val unity = UnityAdNetwork(AdNetwork.Unity, config.miroVan, context)
    /**
     * The interstitial and rewarded Ad Manager loaders both wrap this one instance.
     */
    val adManager = AdMobInitializer(AdNetwork.GoogleAdManager, config.googleAdManagerConfig, context)
    /**
     * Unlike the other wrappers, it is built without an AdNetwork value; the adMob helper reuses
     * its adapter property.
     */
    val adMob = AdMobAdNetwork(config.adMobConfig, context)
    val inMobi = InMobiAdapter(AdNetwork.InMobi, config.inMobiConfig, context)
    val ogury = OguryAdapter(AdNetwork.Ogury, config.oguryConfig, context)
    val dtExchange = FyberInterstitialInitializer(AdNetwork.Inneractive, config.inneractiveConfig, context)
    val verve = RenmeVanAdapter(AdNetwork.PubNative, config.pubnativeConfig, context)
    val ironSource = IronSourceAdapter(AdNetwork.IronSource, config.ironSourceConfig, context)

    /**
     * Calls onConfigUpdated once per wrapper, in field order, with the same section that wrapper's
     * constructor received.
     */
    init {
        start(unity, config.miroVan)
        start(adManager, config.googleAdManagerConfig)
        start(adMob, config.adMobConfig)
        start(inMobi, config.inMobiConfig)
        start(ogury, config.oguryConfig)
        start(dtExchange, config.inneractiveConfig)
        start(verve, config.pubnativeConfig)
        start(ironSource, config.ironSourceConfig)
    }

    /** A wrapper starts on a config change only, so the first config is handed on at once. */
    private fun <T : ConfigModel> start(network: BaseAdNetworkWrapper<T>, config: T) = network.onConfigUpdated(config)

    /**
     * Assigns each wrapper's config property rather than calling onConfigUpdated, so any reaction
     * to the new section lies in that property's setter. It reads the same eight sections that
     * init used.
     */
    fun update(config: AdsConfig) {
        unity.config = config.miroVan
        adManager.config = config.googleAdManagerConfig
        adMob.config = config.adMobConfig
        inMobi.config = config.inMobiConfig
        ogury.config = config.oguryConfig
        dtExchange.config = config.inneractiveConfig
        verve.config = config.pubnativeConfig
        ironSource.config = config.ironSourceConfig
    }

    /** AdMob's format loaders take the network with the ads' services and its paid-event logger. */
    private fun adMob(services: ServiceProvider) = AdMobDependencies(adMob, services, adMob.adapter)

    /** The interstitial bidders over these networks, reporting through [services]. */
    fun interstitials(services: ServiceProvider) = object : AdapterSource<InterstitialNetwork> {
        // Built once per object: each interstitials call makes a new source with new loaders and a
        // new AdMobDependencies, though all of them wrap the same network fields. setOf keeps
        // declaration order when iterated.
        override val adapters = setOf<InterstitialNetwork>(
            UnityInterstitialLoader(UnityInterstitialAd(unity), services),
            GoogleAdManagerInterstitialLoader(GoogleAdManagerFactory(adManager), services),
            AdMobLoader(AdMobInterstitialFactory(adMob(services)), services),
            InMobiInterstitialLoader(InMobiInterstitialSettings(inMobi), services),
            OguryLoader(OguryProvider(ogury), services),
            InneractiveLoader(DtExchangeAds(dtExchange), services),
            VerveInterstitialAdapter(VerveAdConfig(verve), services),
        )
    }

    /** The rewarded bidders over these networks; a reward counts in an active [sessions] session. */
    fun rewarded(services: ServiceProvider, sessions: LifecycleTracker) = object : AdapterSource<RewardedDalvaVelAdapterBase<*, *>> {
        // Like the interstitial set, but each loader also gets sessions, and AdMob's dependencies
        // are built again, separate from any interstitial source's. Verve has no rewarded loader,
        // and IronSource appears only here.
        override val adapters = setOf<RewardedDalvaVelAdapterBase<*, *>>(
            UnityRewardedLoader(UnityRewardedAd(unity), services, sessions),
            AdManagerRewardedLoader(AdManagerRewardedSource(adManager), services, sessions),
            AdMobRewardedLoader(AdMobRewardedComponent(adMob(services)), services, sessions),
            InMobiRewardedLoader(InMobiRewardedNetwork(inMobi), services, sessions),
            OguryRewardedProvider(OguryRewardedDalvaVel(ogury), services, sessions),
            InneractiveRewardedLoader(InneractiveRewardedWrapper(dtExchange), services, sessions),
            RewardedLoader(IronSourceAds(ironSource), services, sessions),
        )
    }
}
