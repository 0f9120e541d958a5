package events

import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.BiddingStrategy

/**
 * A step of a controller's load cycle for one impression: a strategy (mediator, post-bid) starts,
 * or the cycle ends (no strategy). An ad shown in a cycle's place (the interstitial's cross promo)
 * also gives its [showState]s, the codes of InterstitialImpl.notifyState (3 impression, 6 closed).
 */
data class AdControllerEvent(
    val adFormatFromParams: AdFormat,
    val impressionId: String,
    val strategy: BiddingStrategy? = null,
    val showState: Int? = null,
)
