package app.unityads2

import network.AnalyticsDependenciesBase
import unityads.AppUnityAdsDependencies

/**
 * Specification of {@link AnalyticsDependenciesBase} for instantiate
 * post bid rewarded
 */
class UnityRewardedAd(
    dependencies: AppUnityAdsDependencies,
) : AnalyticsDependenciesBase(dependencies) {
    /**
     * Rewarded post-bid uses the rewarded section of the dependency config.
     */
    override val adapter
        get() = dependencies.config.rewarded
}
