/*
 * Supplies the ServiceProvider that ad controllers take in tests. Events get their ad's fields,
 * MAX is always reported as the mediator, and tracking goes to the given RevenueConsumer.
 */
package testing

import ads.model.AdInfoBase
import analytics.RevenueConsumer
import calendar.Calendar
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import services.ServiceProvider
import tracking.AnalyticsTracker

/** The ad controllers' analytics services: events filled with their ad's info (MAX mediation) go to [tracker]. */
class AdServices(override val tracker: RevenueConsumer) : ServiceProvider {
    override val settings = object : AnalyticsTracker {
        // A null ad info leaves the event as built.
        override fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) { adInfo?.onEvent(builder) }
        override fun mediator(): MediationSdkSupport = MediationSdkSupport.ApplovinMaxSupport
    }
    override val scope: Calendar = Calendar.System
}
