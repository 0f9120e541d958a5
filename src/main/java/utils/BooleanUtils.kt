package utils

/**
 * Reads the 0/1 flags of the applies response headers.
 */
object BooleanUtils {
    /** Non-zero is true; a missing value gives [default]. */
    @JvmStatic
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it != 0 } ?: default
}
