package app.analytics7

import analytics.events.EventListener2
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdFormat as AdType
import com.lorrafen.ads.BiddingStrategy

/**
 * Ad load state info that can be added to an analytics event.
 */
interface PageData : EventListener2 {
    /**
     * Its label prefixes every parameter the implementation writes to an event.
     */
    val type: AdType
    val impressionId: String
    val network: AdNetwork?
    val creativeId: String?
    val provider: BiddingStrategy?
}
