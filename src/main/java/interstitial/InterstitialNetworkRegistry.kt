/*
 * Builds the fixed set of nine interstitial networks once, at construction. Each network receives
 * its own factory wrapped together with the shared AdSdkSettings in a network-specific dependency
 * object. EnabledAdNetworkSet later filters this set by the post-bid settings.
 */
package interstitial

import admob.di.AdMobInterstitialDi
import admob.interstitial.AdMobInterstitialFactory
import admob.interstitial.AdMobLoader
import ads.adapter2.DependencyAdapter
import ads.sdk.init.SdkDependencies
import analytics.Analytics
import analytics.RevenueConsumer
import apex.AdSettings2
import apex.ApexInterstitial
import app.ads.provider.AdsProvider
import app.ads.unity.UnityInterstitialAd
import app.ads.unity.UnityInterstitialLoader
import app.bidmachine2.BidMachineAdFactory
import app.bidmachine2.BidMachineInterstitialLoader
import app.bridge.AnalyticsDependencies
import app.ironsource2.IronSourceAdFactory
import app.ironsource2.IronSourceInterstitialLoader
import bidding.AdNetworkSet
import common.CoroutineScopeHolder
import dependency.DependencyFactory
import dependency.DependencyInterstitial
import admanager.GoogleAdManagerFactory
import admanager.GoogleAdManagerInterstitialLoader
import googleadmanager.di.GoogleAdManagerDi
import ironsource.di.IronSourceInterstitialDi
import dalvavel.adapter.secondary.SecondaryDalvaVelAdapter
import sdk.AdSdkSettings
import secondary.SecondaryFactory
import secondary.SecondaryInterstitial
import third.ThirdNetworkFactory
import third.ThirdNetworkInterstitial
import third.di.ThirdNetworkDi

/**
 * IoC container for all supported interstitial networks.
 */
internal class InterstitialNetworkRegistry(
    settings: AdSdkSettings,
    admobFactory: AdMobInterstitialFactory,
    bidMachineFactory: BidMachineAdFactory,
    adSettings: AdSettings2,
    unityFactory: UnityInterstitialAd,
    ironSourceFactory: IronSourceAdFactory,
    thirdFactory: ThirdNetworkFactory,
    dependencyFactory: DependencyFactory,
    googleAdManagerFactory: GoogleAdManagerFactory,
    lastFactory: SecondaryFactory
) : AdNetworkSet<InterstitialNetwork> {

    /**
     * Declared without an initializer and assigned in the init block; as a val it must be assigned
     * exactly once there, and the set cannot change afterwards.
     */
    override val networks: Set<InterstitialNetwork>

    /**
     * Taken from settings.dependencies when the registry is constructed, so it reflects the holder
     * present at that moment.
     */
    private val calendar: CoroutineScopeHolder = settings.dependencies.calendar
    private val placementFactory: RevenueConsumer = Analytics.instance

    init {
        // Adding a network means adding its entry here; setOf drops an entry only if it equals one
        // already present, and keeps insertion order for iteration.
        networks = setOf(
            AdMobLoader(AdMobInterstitialDi(admobFactory, settings)),
            BidMachineInterstitialLoader(AdsProvider(bidMachineFactory, settings)),
            ApexInterstitial(SdkDependencies(adSettings, settings)),
            UnityInterstitialLoader(AnalyticsDependencies(unityFactory, settings)),
            IronSourceInterstitialLoader(IronSourceInterstitialDi(ironSourceFactory, settings)),
            ThirdNetworkInterstitial(ThirdNetworkDi(thirdFactory, settings)),
            DependencyInterstitial(DependencyAdapter(dependencyFactory, settings)),
            GoogleAdManagerInterstitialLoader(GoogleAdManagerDi(googleAdManagerFactory, settings)),
            SecondaryInterstitial(SecondaryDalvaVelAdapter(lastFactory, settings))
        )
    }
}
