package app.tracking

import ads.model.AdInfoBase
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import tracking.AnalyticsTracker

/**
 * What the ad trackers add to each ad event (dependencies.DependenciesImpl's storage): the ad's
 * own params, and the mediation SDK the ads config serves the ads through.
 */
internal class DefaultAnalyticsTracker(private val mediationSdk: MediationSdkSupport) : AnalyticsTracker {

    override fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) {
        adInfo?.onEvent(builder)
    }

    override fun mediator(): MediationSdkSupport = mediationSdk
}
