/*
 * Holds the banner part of the dalvavel settings. Every field is nullable and names its key
 * through a c_2 annotation. The class fills the DalvaVelConfig contract, so banner and full-screen
 * settings can be read the same way.
 */
package config

import zr.c_2

/**
 * FullScreenDalvaVelConfigDto shares the other eleven keys. adaptive, precache_time and
 * precache_price_multiplier exist only here, so code typed as DalvaVelConfig cannot reach them.
 */
internal data class BannerDalvaVelConfigDto(
    @c_2("enabled")
    override val isEnabled: Int?,
    @c_2("tmax")
    override val auctionTimeoutMillis: Long?,
    @c_2("min_price")
    override val minPrice: Double?,
    @c_2("price_floor_step")
    override val priceFloorStep: Double?,
    @c_2("reuse_enable")
    override val isReuseEnabled: Int?,
    @c_2("networks")
    override val networks: Set<String>?,
    @c_2("pound_count")
    override val poundCount: Int?,
    @c_2("pound_thread")
    override val poundThreadCount: Int?,
    @c_2("pound_soft_step")
    override val poundSoftStep: Double?,
    @c_2("pound_hard_step")
    override val poundHardSteps: List<Double>?,
    @c_2("pound_networks")
    override val poundNetworks: Set<String>?,
    @c_2("adaptive")
    val adaptive: Int?,
    @c_2("precache_time")
    val precacheTimeSeconds: Int?,
    @c_2("precache_price_multiplier")
    val precachePriceMultiplier: Double?,
) : DalvaVelConfig
