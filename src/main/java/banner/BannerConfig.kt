/*
 * Read-only banner settings for consumers. retryStrategy holds the delays as Longs,
 * threadCountLimit may be null, and the implementation decides placement support in
 * supportsPlacement.
 */
package banner

import dalvavel.config.DalvaVelFlagsConfig
import mediation.MediatorConfig
import mediation.PriceCeilingConfigImpl

/**
 * The banner config as consumers read it: on/off, the placements, the retry delays, the mediator
 * settings, the thread cap and the price ceiling.
 */
interface BannerConfig {
    val isEnabled: Boolean
    val placements: Set<String>
    val shouldWaitDalvaVel: Boolean
    val retryStrategy: List<Long>
    val mediatorConfig: MediatorConfig
    val dalvaVelConfig: DalvaVelFlagsConfig
    val threadCountLimit: Int?
    val priceCeiling: PriceCeilingConfigImpl

    fun supportsPlacement(placement: String): Boolean
}
