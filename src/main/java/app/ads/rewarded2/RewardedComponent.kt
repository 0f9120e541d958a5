package app.ads.rewarded2

/**
 * Holds the rewarded-ad dependencies and has no behavior of its own.
 */
internal class RewardedComponent(val dependencies: RewardedDependencies)
