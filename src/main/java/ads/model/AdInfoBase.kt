package ads.model

import analytics.events.EventListener2
import com.lorrafen.ads.AdNetwork

/**
 * One ad impression; as an EventListener2 it writes its own fields into analytics events it is
 * given.
 */
interface AdInfoBase : EventListener2 {
    val id: ImpressionId

    /**
     * Ad impression creation timestamp.
     */
    val createdAt: Long

    /**
     * Ad impression price (ecpm)
     */
    val price: Double

    /**
     * Ad impression type: true for every ad type except banner
     */
    val isFullscreen: Boolean

    /**
     * Ad impression network
     */
    val network: AdNetwork

    /**
     * Ad unit type: banner, interstitial, rewarded etc..
     */
    val adUnit: String

    /**
     * Ad placement name
     */
    val networkPlacement: String?

    /**
     * Creative id of the ad
     */
    val creativeId: String?

    /**
     * Ad impression display duration in millis.
     */
    val duration: Long
}
