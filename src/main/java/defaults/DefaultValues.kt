/*
 * Generic range guard for config values, shared by every Comparable type.
 */
package defaults

/**
 * Config values checked against their allowed range: a value the config lacks, or one outside
 * [min]..[max] (either bound may be absent), gives way to the caller's default.
 */
object DefaultValues {

    /**
     * [value] if it lies in range, else [default]. [minInclusive] says whether [min] itself is
     * allowed; [flags] carries the call's packed default-argument mask and does not change the
     * result.
     */
    @JvmStatic
    fun <T : Comparable<T>> get(value: T?, min: T?, minInclusive: Boolean, max: T?, default: T, flags: Int): T {
        if (value == null) return default
        // min itself passes only when minInclusive is true. With min 1 exclusive, 1 gives default
        // and 2 passes.
        if (min != null && (value < min || (!minInclusive && value == min))) return default
        // max is always inclusive. With max 10, 10 passes and 11 gives default.
        if (max != null && value > max) return default
        return value
    }
}
