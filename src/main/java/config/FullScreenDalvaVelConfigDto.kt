package config

import zr.c_2

/**
 * Same keys and fields as BannerDalvaVelConfigDto, minus the adaptive and precache fields. A key
 * change must be made in both classes to keep them in step.
 */
internal data class FullScreenDalvaVelConfigDto(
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
) : DalvaVelConfig
