package app.safety

import ads.model.ImpressionId
import analytics.events.EventListener2
import com.lorrafen.ads.AdNetwork

/**
 * Ad details used for safety reporting; implementations also write themselves into analytics
 * events.
 */
interface PayloadResult : EventListener2 {

    val id: ImpressionId

    /**
     * Name of the ad type.
     */
    val adType: String

    /**
     * Creative identifier of the ad.
     */
    val creativeId: String

    /**
     * Ad source, DSP if applicable, empty string otherwise
     */
    val adSource: String

    /**
     * Name of network from which the ad was fetched
     */
    val adNetwork: AdNetwork

    /**
     * Specific network's placement from which the ad was fetched
     */
    val networkPlacement: String
}
