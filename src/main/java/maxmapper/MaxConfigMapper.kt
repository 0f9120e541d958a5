package maxmapper

import app.ads.floor.AdMobFloorProvider
import app.ads.floor.BidFloorProvider
import app.ads.floor.GoogleAdManagerFloorProvider

/** The MAX bidding ad units: interstitial's (primary) and rewarded's (secondary). */
internal class MaxConfigMapper {
    val primaryAdapterMapper: BidFloorProvider = AdMobFloorProvider()
    val secondaryAdapterMapper: BidFloorProvider = GoogleAdManagerFloorProvider()
}
