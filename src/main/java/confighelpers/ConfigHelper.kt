/*
 * Both functions forward their arguments to ConfigValues unchanged and in the same order. value
 * comes second in flagOrDefault but first in durationOrDefault.
 */
package confighelpers

import util.ConfigValues
import java.util.concurrent.TimeUnit

/** The mediator policies' names for [ConfigValues]' flag and duration readers. */
internal object ConfigHelper {

    fun flagOrDefault(default: Boolean, value: Int?): Boolean = ConfigValues.isEnabled(default, value)

    fun durationOrDefault(value: Long?, unit: TimeUnit, min: Long, default: Long): Long =
        ConfigValues.duration(value, unit, min, default)
}
