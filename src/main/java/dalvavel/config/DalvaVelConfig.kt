/*
 * Sets out the per-format post-bid settings contract with two implementations: a data class
 * holding configured values, and a fixed default whose flags are false, whose numbers are zero and
 * whose pounding is EmptyPoundConfig.
 */
package dalvavel.config

/**
 * The post-bid ("DalvaVel") settings of one ad format: whether it runs, its auction timeout, the
 * floor it starts from, the step between price floors and the pounding (repeated requests) setup.
 */
interface DalvaVelConfig {
    val isEnabled: Boolean
    val isReuseEnabled: Boolean
    val timeout: Long
    val minPrice: Double
    val priceFloorStep: Double
    val poundConfig: PoundConfig
}

/**
 * A data class, so equality and copy() cover all six settings.
 */
data class DalvaVelConfigImpl(
    override val isEnabled: Boolean,
    override val isReuseEnabled: Boolean,
    override val timeout: Long,
    override val minPrice: Double,
    override val priceFloorStep: Double,
    override val poundConfig: PoundConfig,
) : DalvaVelConfig

/** Post-bid settings of a format that has none: off, with nothing to pound. */
class EmptyDalvaVelConfig : DalvaVelConfig {
    override val isEnabled: Boolean = false
    override val isReuseEnabled: Boolean = false
    override val timeout: Long = 0L
    override val minPrice: Double = 0.0
    override val priceFloorStep: Double = 0.0
    /**
     * Each instance builds its own EmptyPoundConfig; that class has no equals, so two such pound
     * setups compare by identity.
     */
    override val poundConfig: PoundConfig = EmptyPoundConfig()
}
