/*
 * Data-class implementation of InterstitialConfig that also supplies the BannerConfig members,
 * such as retry strategy, mediator, DalvaVel, thread limit and price ceiling. Equality, hashing
 * and copy cover all fourteen constructor fields.
 */
package app.interstitial

import mediation.MediatorConfigImpl
import mediation.PriceCeilingConfigImpl
import dalvavel.config.DalvaVelConfigImpl

public data class InterstitialConfigImpl(
    override val isEnabled: Boolean,
    override val showWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    public val placements: Set<String>,
    override val delay: Long,
    override val shouldWaitDalvaVel: Boolean,
    override val gameDataConfig: InterstitialGameDataConfigImpl,
    override val lanviTecConfig: InterstitialLanviTecConfigImpl,
    override val userActionDelay: Int,
    override val mediatorConfig: MediatorConfigImpl,
    override val dalvaVelConfig: DalvaVelConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfigImpl,
    override val forceCloseConfig: ForceCloseConfigImpl

) : InterstitialConfig {

    /**
     * Exact, case-sensitive membership test on the placement set. An empty set matches no
     * placement.
     */
    override fun containsPlacement(placement: String): Boolean = placement in placements
}
