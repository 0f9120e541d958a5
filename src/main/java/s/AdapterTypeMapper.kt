package s

/**
 * The rounding of a time step of TimeFormatter: steps 2 and 3 count tenths and halves of a second
 * (1, 2), steps 5 and 6 fives and thirties of seconds (4, 5); other steps whole units (0).
 */
object AdapterTypeMapper {
    fun toRoundingType(timeStep: Int): Int = when (timeStep) {
        2 -> 1
        3 -> 2
        5 -> 4
        6 -> 5
        else -> 0
    }
}
