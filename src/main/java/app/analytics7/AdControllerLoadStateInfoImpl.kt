/*
 * Load-state record for one ad type whose onEvent writes its impression id, provider, network and
 * creative id into an analytics event, each key prefixed with the type's label.
 */
package app.analytics7

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdFormat as AdType
import com.lorrafen.ads.BiddingStrategy
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * Ad controller load state data; every parameter is prefixed with the ad type label.
 */
data class AdControllerLoadStateInfoImpl(
    override val type: AdType,
    override val impressionId: String,
    override val provider: BiddingStrategy? = null,
    override val network: AdNetwork? = null,
    override val creativeId: String? = null
) : PageData {

    override fun onEvent(eventBuilder: AnalyticsEvent.Builder) {
        eventBuilder.run {
            // For a label L the keys are L_impressionId, L_provider, L_networkName and
            // L_creativeId.
            val prefix = type.label

            put(impressionId, "${prefix}_impressionId")

            put(provider, "${prefix}_provider")

            put(network, "${prefix}_networkName")

            put(creativeId, "${prefix}_creativeId")
        }
    }
}
