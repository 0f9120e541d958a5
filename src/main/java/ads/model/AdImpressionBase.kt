/*
 * Base impression record that writes its id, network, placement, revenue and optional creative id
 * and ad unit into an analytics event builder. Subclasses that extend onEvent must call through to
 * it. Two open members let subclasses change the ad unit and creative id reporting.
 */
package ads.model

import androidx.annotation.CallSuper
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.analytics.event.AnalyticsEvent

open class AdImpressionBase(
    adType: AdFormat,
    override val id: ImpressionId,
    override val price: Double,
    override val duration: Long,
    override val createdAt: Long,
    override val network: AdNetwork,
    override val networkPlacement: String? = null,
    override val creativeId: String? = null,
    private val adUnitOverride: String? = null
) : AdInfoBase {

    private val adTypeName: String = adType.label
    /**
     * Every format except BANNER counts as fullscreen.
     */
    override val isFullscreen = adType != AdFormat.BANNER
    override val adUnit: String
        get() = adTypeName

    @CallSuper
    override fun onEvent(builder: AnalyticsEvent.Builder) {
        id.onEvent(builder)
        // With the default hook returning true, a null creative id is still sent, as "unknown".
        if (shouldSendCreativeId(creativeId)) {
            builder.putString(creativeId ?: "unknown", "creativeId")
        }
        builder.putString(network.networkName, "networkName")
        builder.putString(network.version, "networkVersion")
        builder.putString(networkPlacement ?: "unknown", "networkPlacement")
        val USD_PER_CPM = 1000
        // price is an eCPM, so dividing by 1000 gives the revenue of one impression; e.g. 2.5
        // becomes 0.0025.
        val revenueUsd = price / USD_PER_CPM
        builder.bundle.putDouble("revenue", revenueUsd)
        // The adunit key is written only when customAdUnit is non-null. By default it holds the
        // constructor's adUnitOverride.
        customAdUnit?.let { builder.putString(it, "adunit") }
    }

    /**
     * Custom ad unit string reported with every impression event, if non-null.
     * Override for providing it
     */
    open val customAdUnit: String?
        get() = adUnitOverride

    /**
     * Whether to add creative id to analytics events.
     */
    open fun shouldSendCreativeId(creativeId: String?): Boolean {
        return true
    }
}
