/*
 * Implementations expose load, retry, post-bid, thread and ceiling settings as read-only values;
 * containsPlacement decides whether a given placement uses this ad type at all.
 */
package app.adconfig

import dalvavel.config.DalvaVelConfig
import mediation.MediatorConfig
import mediation.PriceCeilingConfigImpl

/**
 * What every full-screen ad type's config offers: on/off, the retry delays, the mediator and
 * post-bid settings, the thread cap and the price ceiling, and which placements it serves.
 */
interface BannerConfig {
    val isEnabled: Boolean
    val retryStrategy: List<Long>
    val shouldWaitDalvaVel: Boolean
    val mediatorConfig: MediatorConfig
    val dalvaVelConfig: DalvaVelConfig
    val threadCountLimit: Int?
    val priceCeiling: PriceCeilingConfigImpl

    fun containsPlacement(placement: String): Boolean
}
