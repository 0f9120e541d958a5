/*
 * Holds an on/off flag, an Alignment2 place and a zone annotated 0 to 50.
 */
package banner

import androidx.annotation.IntRange

data class GoogleCcProtectConfig(
    val isEnabled: Boolean,
    val place: Alignment2,
    @IntRange(from = 0, to = 50) val zone: Int,
)
