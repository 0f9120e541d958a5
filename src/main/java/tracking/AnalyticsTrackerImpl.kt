/*
 * Implements only the two abstract members; every alias in the interface routes through them.
 */
package tracking

import ads.model.AdInfoBase
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * The ads' event filler: an ad event carries its ad's params, and revenue events the name of the
 * mediation SDK the ads config chose ([mediator]).
 */
class AnalyticsTrackerImpl(private val mediator: MediationSdkSupport) : AnalyticsTracker {
    /**
     * A null ad leaves the builder untouched; otherwise the ad writes its own params into it.
     */
    override fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) {
        adInfo?.onEvent(builder)
    }

    override fun mediator(): MediationSdkSupport = mediator
}
