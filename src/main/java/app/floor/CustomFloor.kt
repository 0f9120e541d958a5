/*
 * Holds an optional custom floor price and whether it is active, and writes it into analytics
 * events as the custom_floor parameter; DEFAULT has no value and is disabled.
 */
package app.floor

import analytics.events.EventListener2
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Data class for custom floor, that is attached to analytics event
 */
internal class CustomFloor(
    val value: ComparableDouble?,
    val isEnabled: Boolean
) : EventListener2 {

    companion object {
        val DEFAULT = CustomFloor(
            null,
            false
        )
    }

    override fun onEvent(builder: AnalyticsEvent.Builder) {
        if (isEnabled) {
            if (value != null) {
                builder.params.putDouble("custom_floor", value.value)
            } else {
                // An enabled floor without a value is still reported, as the integer -1; a
                // disabled floor adds nothing to the event.
                builder.putInt(-1, "custom_floor")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomFloor) return false

        if (value != other.value) return false
        if (isEnabled != other.isEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        // A null value hashes to 0 through Kotlin's nullable hashCode extension; only the inner
        // double feeds the hash.
        var result = value?.value.hashCode()
        result = 31 * result + (if (isEnabled) 1 else 0)
        return result
    }

    override fun toString(): String =
        "CustomFloorData(value=$value, isEnabled=$isEnabled)"

}
