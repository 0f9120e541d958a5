/*
 * Immutable event metadata, where each EventInfo query returns one constructor field.
 */
package ads.event

import app.storage2.isNotEmpty

data class EventInfoImpl(
    override val services: Set<String>,
    private val adjustToken: String?,
    private val gdprEvent: Boolean,
    private val immediate: Boolean,
    private val ml: Boolean,
) : EventInfo {

    /**
     * Whether a token is present is decided by the imported isNotEmpty extension on the nullable
     * token.
     */
    override fun hasAdjustToken(): Boolean = adjustToken.isNotEmpty

    override fun isImmediate(): Boolean = immediate

    override fun isGdprEvent(): Boolean = gdprEvent

    override fun isMediated(): Boolean = ml

    override fun getAdjustToken(): String? = adjustToken

}
