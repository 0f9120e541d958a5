/*
 * Data holder for banner settings: enable flag, placement names, retry and refresh strategies,
 * mediation, pricing and protection options.
 */
package banner

import mediation.BannerMediatorConfigImpl
import mediation.PriceCeilingConfigImpl
import dalvavel.config.DalvaVelFlagsConfig

data class BannerConfigImpl(
    override val isEnabled: Boolean,
    override val placements: Set<String>,

    override val shouldWaitDalvaVel: Boolean,
    override val retryStrategy: ArrayList<Long>,

    val refreshStrategy: List<BannerRefreshRate>,
    override val mediatorConfig: BannerMediatorConfigImpl,

    override val dalvaVelConfig: DalvaVelFlagsConfig,
    override val threadCountLimit: Int?,
    val autoReuse: Boolean,
    val neededTimeMillis: Long,

    override val priceCeiling: PriceCeilingConfigImpl,
    val googleCcProtectConfig: GoogleCcProtectConfig,
) : BannerConfig {

    /**
     * Matches the placement name exactly against the configured set, so an empty set supports no
     * placement.
     */
    override fun supportsPlacement(placement: String): Boolean {
        return placement in placements
    }

}
