/*
 * Pairs an enabled flag with a non-null value and prints both in toString.
 */
package common.flags

data class ConfigValue<T : Any>(
    val isEnabled: Boolean,
    val value: T
) {
    override fun toString(): String = "isEnabled=$isEnabled, value=$value"
}
