/*
 * Implements CustomFloorConfig, exposing the endCycle constructor value as isEndCycle.
 */
package mediation

data class CustomFloorConfigImpl(override val isEnabled: Boolean, val endCycle: Boolean, override val floors: List<Double>) : CustomFloorConfig {
    override val isEndCycle: Boolean
        get() = endCycle
}
