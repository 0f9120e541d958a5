package com.unity3d.mediation

/** Stand-in for LevelPlay's ad info: ad unit, network, instance and revenue of a loaded ad. */
data class LevelPlayAdInfo(
    val adUnitId: String,
    val adFormat: String,
    val adNetwork: String,
    val instanceId: String,
    val instanceName: String,
    val creativeId: String,
    val revenue: Double,
    val auctionId: String = "",
    val precision: String = "BID",
    val adSize: LevelPlayAdSize? = null,
)
