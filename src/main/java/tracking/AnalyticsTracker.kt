package tracking

import ads.model.AdInfoBase
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent

/**
 * What the ad trackers add to each ad event: the loaded ad's params, and the mediation SDK in use
 * (its name goes with every revenue event).
 */
interface AnalyticsTracker {

    /** Adds [adInfo]'s params (none for null) to [builder]. */
    fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?)

    /** The name the rewarded tracker gives [fill]. */
    fun attachAdInfo(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) = fill(builder, adInfo)

    /** The name the interstitial controller gives [fill]. */
    fun fillParams(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) = fill(builder, adInfo)

    /** The name the banner trackers give [fill]. */
    fun addImpressionParams(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) = fill(builder, adInfo)

    /** The mediation SDK the ads are served through. */
    fun mediator(): MediationSdkSupport

    /** The name the rewarded tracker gives [mediator]. */
    fun mediationSdk(): MediationSdkSupport = mediator()
}
