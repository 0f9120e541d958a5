/*
 * Read-only view of a banner placement's settings and status. isAllowed gives an answer for a
 * given preset string.
 */
package app.ads.state2

import mediation.MediatorConfig
import mediation.PriceCeilingConfigImpl
import dalvavel.config.DalvaVelConfig as DalvaVelBaseConfig

interface BannerConfig {

    val placement: DalvaVelBaseConfig

    val priority: Int?

    val biddingInfo: MediatorConfig

    fun isAllowed(preset: String): Boolean

    val frequency: PriceCeilingConfigImpl

    val timestamps: List<Long>

    val isLoaded: Boolean

    val isEnabled: Boolean
}
