/*
 * Shared services for InterstitialMediator. createAdapter passes each network only what it needs,
 * such as floorRules for LevelPlay and the clock for MAX.
 */
package interstitial2

import ironsource.ads.LevelPlayAdNetwork
import pricefloors.PriceFloors
import pricing.PriceCeiling
import sdksettings.AdSdkSettings
import timing.Clock
import tracking.AttemptTracker

class MediatorDependencies(
    val config: AdSdkSettings,
    val clock: Clock,
    val floorRules: LevelPlayAdNetwork,
    val priceFloors: PriceFloors,
    val priceCeiling: PriceCeiling,
    val attemptTracker: AttemptTracker,
)
