/*
 * Models the pounding setup as an interface, a data class of configured values, and a default that
 * turns it off with zero counts, no steps and no networks.
 */
package dalvavel.config

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.ComparableDouble

/**
 * Pounding: after a post-bid win the auction asks the listed networks again, [count] times on
 * [threadCount] threads, each time at the next ad unit or a price raised by the soft or hard steps.
 */
interface PoundConfig {
    val isEnabled: Boolean
    val count: Int
    val threadCount: Int
    val isNextAdUnit: Boolean
    val softStep: Double
    val hardSteps: List<ComparableDouble>
    /**
     * A Set, so each network is listed at most once.
     */
    val networks: Set<AdNetwork>
}

/**
 * A data class: equality compares all seven fields, the step list and the network set by their
 * contents.
 */
data class DalvaVelPoundConfigImpl(
    override val isEnabled: Boolean,
    override val count: Int,
    override val threadCount: Int,
    override val isNextAdUnit: Boolean,
    override val softStep: Double,
    override val hardSteps: List<ComparableDouble>,
    override val networks: Set<AdNetwork>,
) : PoundConfig

/** No pounding: used where the mediator cannot serve the format. */
class EmptyPoundConfig : PoundConfig {
    override val isEnabled: Boolean = false
    override val count: Int = 0
    override val threadCount: Int = 0
    override val isNextAdUnit: Boolean = false
    override val softStep: Double = 0.0
    override val hardSteps: List<ComparableDouble> = emptyList()
    override val networks: Set<AdNetwork> = emptySet()
}
