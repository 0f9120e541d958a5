/*
 * Getters only; isAllowed is the one that takes an argument, a placement name checked on each
 * call.
 */
package rewarded

import dalvavel.config.DalvaVelConfig
import mediation.MediatorConfig
import mediation.PriceCeilingConfigImpl

/**
 * The rewarded config as consumers read it (getter form): on/off, the retry delays, which
 * placements may show, the mediator and post-bid settings, the price ceiling and the thread cap.
 */
internal interface RewardedConfig {
    fun isEnabled(): Boolean
    fun isShowWithoutConnection(): Boolean
    fun getRetryStrategy(): List<Long>
    fun isAllowed(placement: String): Boolean
    fun isWaitDalvaVel(): Boolean
    fun getMediatorConfig(): MediatorConfig
    fun getDalvaVelConfig(): DalvaVelConfig
    fun getPriceCeilingConfig(): PriceCeilingConfigImpl
    /**
     * Nullable, so an implementation may give no thread cap at all.
     */
    fun getThreadCountLimits(): Int?
}
