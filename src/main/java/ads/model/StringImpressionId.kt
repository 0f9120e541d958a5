/*
 * Impression id that wraps a string supplied by the caller. It is reported under the same
 * impression_id key as the generated id, but without an attempts count.
 */
package ads.model

import com.lorrafen.analytics.event.AnalyticsEvent

internal class StringImpressionId(internal val value: String) : ImpressionId {

    override fun onEvent(builder: AnalyticsEvent.Builder) {
        builder.putString(value, "impression_id")
    }

    override val id: String
        get() = value

    override fun toString(): String {
        return "id=$value"
    }

    /**
     * Equality and hash depend only on the wrapped string, so two instances with equal strings are
     * equal ids.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringImpressionId) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
