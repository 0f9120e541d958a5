/*
 * Adds banner-only flags to the post-bid settings, with a data class built from configured values
 * and a wrapper that keeps another config's common settings while turning every banner extra off.
 */
package dalvavel.config

/**
 * Banner post-bid settings: the common ones plus adaptive banners and precaching (a post-bid
 * load started before the shown banner's time runs out, at a floor multiplied by
 * [priceFloorMultiplier]).
 */
interface DalvaVelFlagsConfig : DalvaVelConfig {
    val isEnabledAdaptiveBanner: Boolean
    val isPrecacheEnabled: Boolean
    val precacheMillis: Long
    val priceFloorMultiplier: Double
}

data class BannerDalvaVelConfig(
    override val isEnabled: Boolean,
    override val timeout: Long,
    override val minPrice: Double,
    override val priceFloorStep: Double,
    override val poundConfig: PoundConfig,
    override val isEnabledAdaptiveBanner: Boolean,
    override val isPrecacheEnabled: Boolean,
    override val precacheMillis: Long,
    override val priceFloorMultiplier: Double,
) : DalvaVelFlagsConfig {
    /**
     * Fixed to false: the constructor has no parameter for it, so no banner config can enable
     * reuse.
     */
    override val isReuseEnabled: Boolean get() = false
}

/** Banner post-bid that does nothing, for a mediator that cannot serve it. */
class NoOpDalvaVelConfig(private val config: DalvaVelConfig) : DalvaVelFlagsConfig, DalvaVelConfig by config {
    /**
     * Everything from DalvaVelConfig, isEnabled and poundConfig included, comes from the wrapped
     * config through delegation; only these four extras are overridden.
     */
    override val isEnabledAdaptiveBanner: Boolean get() = false
    override val isPrecacheEnabled: Boolean get() = false
    override val precacheMillis: Long get() = 0L
    override val priceFloorMultiplier: Double get() = 0.0
}
