package app.ads.floor

class FloorProviders {

    val disabled = DisabledFloorProvider()
    val defaultFloor = DefaultFloorProvider()
    val fixedFloor = FixedFloorProvider()
    /**
     * Only these two are typed as BidFloorProvider and offer parseConfig.
     */
    val adMobFloor: BidFloorProvider = AdMobFloorProvider()
    val adManagerFloor: BidFloorProvider = GoogleAdManagerFloorProvider()
}
