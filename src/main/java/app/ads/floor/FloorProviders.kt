package app.ads.floor

internal class FloorProviders {

    val disabled = DisabledFloorProvider()
    val defaultFloor = DefaultFloorProvider()
    val fixedFloor = FixedFloorProvider()
    /**
     * Only these two are typed as BidFloorProvider and offer parseConfig.
     */
    val adMobFloor: BidFloorProvider = AdMobFloorProvider()
    val adManagerFloor: BidFloorProvider = GoogleAdManagerFloorProvider()

    /** The two under the names the ads config mapper reads (as maxmapper.MaxConfigMapper). */
    val primaryAdapterMapper get() = adMobFloor
    val secondaryAdapterMapper get() = adManagerFloor
}
