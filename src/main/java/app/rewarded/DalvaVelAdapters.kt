/*
 * Assembles the fixed set of rewarded post-bid adapters. Each network's settings object is paired
 * with the shared app components in a network-specific dependency wrapper, and that wrapper is
 * passed to the network's rewarded loader. The eight loaders are exposed as a
 * DalvaVelAdapterSet<Any>, the type RewardedDalvaVelLoader reads its adapters from.
 */
package app.rewarded

import adconfig.DalvaVelAdConfig
import adconfig.DalvaVelRewardedLoader
import admobconfig.AdMobConfig
import admobconfig.AdMobConfigRewardedLoader
import ads.admob.config2.AdMobDependencies
import ads.admob.rewarded.AdMobRewardedComponent
import ads.admob.rewarded.AdMobRewardedLoader
import app.component.ComponentProvider
import app.di.DependencyHolder
import app.dalvavel.DalvaVelDependencies
import analytics.providers.AnalyticsDependencies
import bidmachine.di.BidMachineDependencies
import bidmachine.rewarded.BidMachineComponent
import bidmachine.rewarded.BidMachineRewardedLoader
import components.AppComponents
import ironsource.rewarded.AdSettings2
import ironsource.rewarded.IronSourceRewardedLoader
import network.bridge.DelegatingNetworkAdapter
import ogury.di.OguryDependencies
import ogury.rewarded.OguryRewardedDalvaVel
import ogury.rewarded.OguryRewardedProvider
import brivitra.DalvaVelAdapterSet
import service.ServiceHolder
import service.ServiceRewardedLoader
import app.unityads2.UnityRewardedAd
import app.unityads2.UnityRewardedLoader

/**
 * Specifies where to retrieve PB adapters.
 */
class DalvaVelAdapters(
    components: AppComponents,
    admob: AdMobRewardedComponent,
    bidMachine: BidMachineComponent,
    unityRewarded: UnityRewardedAd,
    ironSource: AdSettings2,
    dalvaVel: DalvaVelAdConfig,
    admobConfig: AdMobConfig,
    service: ServiceHolder,
    ogury: OguryRewardedDalvaVel,
) : DalvaVelAdapterSet<Any> {

    /**
     * Built once at construction, not on each read. The element type
     * RewardedDalvaVelAdapterBase<*, *> makes the compiler reject any entry that is not a rewarded
     * adapter, and the set is widened to Set<Any> to match DalvaVelAdapterSet<Any>. setOf keeps
     * insertion order for iteration, and an entry equal to an earlier one would be dropped, so the
     * final count depends on each loader's equality.
     */
    override val adapters: Set<Any> = setOf<RewardedDalvaVelAdapterBase<*, *>>(
        AdMobRewardedLoader(DelegatingNetworkAdapter(admob, components)),
        BidMachineRewardedLoader(
            BidMachineDependencies(
                bidMachine,
                components
            )
        ),
        UnityRewardedLoader(
            AnalyticsDependencies(
                unityRewarded,
                components
            )
        ),
        IronSourceRewardedLoader(ComponentProvider(ironSource, components)),
        DalvaVelRewardedLoader(
            DalvaVelDependencies(
                dalvaVel,
                components
            )
        ),
        AdMobConfigRewardedLoader(
            AdMobDependencies(
                admobConfig,
                components
            )
        ),
        ServiceRewardedLoader(
            DependencyHolder(
                service,
                components
            )
        ),
        OguryRewardedProvider(
            OguryDependencies(
                ogury,
                components
            )
        ),
    )
}
