package com.ironsource.mediationsdk.adunit.adapter.utility

/** Stand-in for ironSource's (legacy LevelPlay API) ad info of a loaded or shown ad. */
class AdInfo(
    val adUnit: String,
    val adNetwork: String,
    val instanceName: String,
    val instanceId: String,
    val revenue: Double,
    val auctionId: String = "",
    val precision: String = "BID",
)
