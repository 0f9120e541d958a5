/*
 * Read-only view of how an event is routed and flagged.
 */
package ads.event

interface EventInfo {
    val services: Set<String>

    fun hasAdjustToken(): Boolean

    fun isImmediate(): Boolean

    fun isGdprEvent(): Boolean

    fun isMediated(): Boolean

    fun getAdjustToken(): String?
}
