package utils

/**
 * Reads the 0/1 flags of the applies response headers, and the common state of a group of
 * switches (the consent partners list).
 */
object BooleanUtils {
    /** Non-zero is true; a missing value gives [default]. */
    @JvmStatic
    fun toBoolean(default: Boolean, value: Int?): Boolean = value?.let { it != 0 } ?: default

    /** The value every element shares; null when they differ or there are none. */
    @JvmStatic
    fun commonValue(values: List<Boolean>): Boolean? = values.distinct().singleOrNull()
}
