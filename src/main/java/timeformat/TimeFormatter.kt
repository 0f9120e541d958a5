/*
 * Formats a millisecond duration, or the time left until a finish time, in units chosen by a time
 * step code. The step picks a divisor. Steps 2 and 3 print one decimal place and the other steps
 * print a whole number. In both cases the rounded value is scaled by a multiplier taken from
 * AdapterTypeMapper's rounding type.
 */
package timeformat

import s.AdapterTypeMapper
import java.util.Locale
import kotlin.math.roundToLong

object TimeFormatter {
    fun formatDuration(timeStep: Int, durationMs: Long): String {
        // Step 8 divides by 3,600,000, so 7,200,000 ms gives 2; any step outside 1..8 throws.
        val divisor: Long = when (timeStep) {
            1 -> 1
            2 -> 100
            3 -> 500
            4 -> 1000
            5 -> 5000
            6 -> 30000
            7 -> 60000
            8 -> 3600000
            else -> throw NullPointerException()
        }

        val shouldUseDecimalRoundingTypes = listOf(
            2,
            3
        )

        return when (timeStep) {
            in shouldUseDecimalRoundingTypes -> {
                val formattedDuration = durationMs.toFloat() / divisor
                val roundedDuration = formattedDuration.roundToLong()
                val roundingType = AdapterTypeMapper.toRoundingType(timeStep)
                val multiplier: Float = when (roundingType) {
                    1 -> 0.1F
                    2 -> 0.5F
                    else -> 1.0F
                }
                // Example: step 2 with 1,250 ms gives 12.5, which rounds to 13; with rounding type
                // 1 this prints 1.3.
                return String.format(Locale.US, format = "%.1f", roundedDuration * multiplier)
            }

            else -> {
                val formattedDuration = durationMs.toFloat() / divisor
                val roundedDuration = formattedDuration.roundToLong()
                val roundingType = AdapterTypeMapper.toRoundingType(timeStep)
                val multiplier: Long = when (roundingType) {
                    4 -> 5L
                    5 -> 30L
                    else -> 1L
                }
                return (roundedDuration * multiplier).toString()
            }
        }
    }

    fun formatRemaining(timeStep: Int, currentTime: Long, finishTime: Long): String {
        // A current time that is negative, or at or past the finish time, formats as zero.
        val remainingTime = if (currentTime in 0 until finishTime) finishTime - currentTime else 0L
        return formatDuration(timeStep, remainingTime)
    }
}
