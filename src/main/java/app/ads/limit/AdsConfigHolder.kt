/*
 * Pairs the current interstitial config, which can be replaced at runtime because it is a var,
 * with an ActionAttemptTracker.
 */
package app.ads.limit

import app.interstitial.InterstitialGameDataConfigImpl as GameDataConfig
import app.tracking.counter.ActionAttemptTracker

public class AdsConfigHolder internal constructor(
    /**
     * Actual ad config.
     */
    public var config: GameDataConfig,
    internal val storage: ActionAttemptTracker
)
