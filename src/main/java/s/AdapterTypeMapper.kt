/*
 * Subtracts one to turn a one-based step into its ordinal: step 1 gives 0 and step 8 gives 7, with
 * no range check.
 */
package s

/**
 * The program's packed enum-ordinal mapper for TimeFormatter: a time step (counted from 1:
 * 1 ms, 0.1 s, 0.5 s, 1 s, 5 s, 30 s, 1 min, 1 h) to its rounding type, the step's ordinal.
 */
object AdapterTypeMapper {
    fun toRoundingType(timeStep: Int): Int = timeStep - 1
}
