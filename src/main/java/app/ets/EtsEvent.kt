package app.ets

import android.os.Bundle

/**
 * One event with its parameters, time and whether it is sent at once.
 */
internal data class EtsEvent(
    val name: String,
    val params: Bundle,
    val timestamp: Long,
    val isImmediate: Boolean,
) {
    /** The name and the immediate flag under the names the ETS controllers read. */
    val eventName: String get() = name
    val immediate: Boolean get() = isImmediate
}
