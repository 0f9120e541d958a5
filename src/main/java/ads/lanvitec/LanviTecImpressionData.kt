/*
 * Describes a cross-promo creative as an AdInfoBase: only the ad type and creative id vary, while
 * network, placement, the bidding flag and zero cpm, revenue and timestamp are fixed.
 * sendAnalytics writes the two varying fields into an event builder.
 */
package ads.lanvitec

import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent
import impression.AdInfoBase
import impression.ImpressionId
import impression.ImpressionIdImpl

/**
 * Simple implementation of [AdInfoBase] to pass some data to analytics
 */
internal data class LanviTecImpressionData(
    private val analyticsAdType: String,
    private val creativeId: String?
) : AdInfoBase {
    private val network = AdNetwork.LanviTec
    /**
     * Each instance creates its own id; as a body property it is left out of the data class
     * equals, so two instances with the same type and creative compare equal despite different
     * ids.
     */
    private val id = ImpressionIdImpl()
    private val placement = "unknown"

    override fun isBidding(): Boolean = true

    override fun getAdType(): String = analyticsAdType

    override fun getCpm(): Double = 0.0

    override fun getCreativeId(): String? = creativeId

    override fun getId(): ImpressionId = id

    override fun getNetwork(): AdNetwork = network

    override fun getNetworkPlacement(): String = placement

    override fun getRevenue(): Long = 0L

    override fun getTimestamp(): Long = 0L

    override fun sendAnalytics(builder: AnalyticsEvent.Builder) {
        // A null creative id is reported as "unknown"; the literal second argument names the
        // field.
        builder.put(creativeId ?: "unknown", "creativeId")
        builder.put(analyticsAdType, "ad_type")
    }
}
