/*
 * Describes custom price floors: a switch, the floor values and a cycle-end flag.
 */
package mediation

interface CustomFloorConfig {
    val isEnabled: Boolean

    val floors: List<Double>

    val isEndCycle: Boolean
}
