package rewarded.config

import rewarded.RewardedConfig
import mediation.MediatorConfig
import mediation.MediatorConfigImpl
import mediation.PriceCeilingConfigImpl as PriceCeilingConfig
import dalvavel.config.DalvaVelConfig
import dalvavel.config.DalvaVelConfigImpl

/**
 * Rewarded ads configuration.
 *
 * @param isEnabled is global switch for rewarded ads
 * @param placements list of allowed to show placements
 * @param mediatorConfig config for mediator networks
 * @param dalvaVelConfig config for post bid networks
 * @param threadCountLimit thread count limit number
 * @param priceCeiling [PriceCeilingConfig]
 */
internal data class RewardedConfigImpl(
    private val isEnabled: Boolean,
    private val showWithoutConnection: Boolean,
    private val retryStrategy: ArrayList<Long>,
    private val placements: Set<String>,
    private val shouldWaitDalvaVel: Boolean,
    private val mediatorConfig: MediatorConfigImpl,
    private val dalvaVelConfig: DalvaVelConfigImpl,
    private val threadCountLimit: Int?,
    private val priceCeiling: PriceCeilingConfig
) : RewardedConfig {

    /**
     * Properties are private, yet the data class still generates equals, hashCode and copy over
     * all of them.
     */
    override fun isEnabled(): Boolean = isEnabled

    /**
     * Returns the stored ArrayList itself, not a copy.
     */
    override fun isShowWithoutConnection(): Boolean = showWithoutConnection

    override fun getRetryStrategy(): List<Long> = retryStrategy

    /**
     * Exact, case-sensitive membership; an empty set rejects every placement.
     */
    override fun isAllowed(placement: String): Boolean = placements.contains(placement)

    override fun isWaitDalvaVel(): Boolean = shouldWaitDalvaVel

    override fun getMediatorConfig(): MediatorConfig = mediatorConfig

    override fun getDalvaVelConfig(): DalvaVelConfig = dalvaVelConfig

    override fun getPriceCeilingConfig(): PriceCeilingConfig = priceCeiling

    /**
     * Passed through unchanged, so null reaches callers as is.
     */
    override fun getThreadCountLimits(): Int? = threadCountLimit

}
