package app.rewarded2

import activity.tracker.ActivityTrackerImpl
import ads.event.RevenueEventImpl
import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.GeneratedImpressionId
import ads.rewarded.RewardedAdAnalytics
import analytics.RevenueConsumer
import android.app.Activity
import calendar.Calendar
import com.ironsource.mediationsdk.IronSource
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import services.ServiceProvider
import session.LifecycleTracker2
import tracking.AnalyticsTracker

/** ironSource's demand-only rewarded video: the listener router hands the SDK's callbacks to the ad of their instance. */
@RunWith(RobolectricTestRunner::class)
class IronSourceRewardedTest {
    private val events = mutableListOf<String>()
    private val revenue = mutableListOf<RevenueEventImpl>()
    private val services = object : ServiceProvider {
        override val settings = object : AnalyticsTracker {
            override fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) { adInfo?.onEvent(builder) }
            override fun mediator(): MediationSdkSupport = MediationSdkSupport.LevelPlaySupport
        }
        override val tracker = object : RevenueConsumer {
            override fun track(event: AnalyticsEvent) { events += event.name }
            override fun trackRevenue(event: RevenueEventImpl) { revenue += event }
        }
        override val scope: Calendar = Calendar.System
    }
    private val activities = ActivityTrackerImpl()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val sessions = LifecycleTracker2(activity.application, activities)
    private val info = AdImpressionBase(
        AdFormat.REWARDED, GeneratedImpressionId(), 4.0, 0L, 1L, AdNetwork.IronSource, "instance-7"
    )
    private val ad = IronSourceRewarded(info, RewardedAdAnalytics(info, true, services), sessions, "instance-7")

    @After
    fun noFill() {
        IronSource.testFill = false
        ad.destroy()
    }

    @Test
    fun theLoadedInstanceShowsThroughTheRouterAndReportsRewardAndRevenue() {
        ShadowLooper.idleMainLooper()
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        IronSource.testFill = true
        IronSource.loadISDemandOnlyRewardedVideo(activity, "instance-7")
        ShadowLooper.idleMainLooper()

        assertEquals(true, ad.show(activity, "shop"))
        assertEquals(true, ad.isRewarded)
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), events)
        assertEquals(listOf("ironsource_sdk" to 0.004), revenue.map { it.adjustMediation to it.revenue })
    }

    @Test
    fun anInstanceWithNoFillIsNotShown() {
        IronSource.loadISDemandOnlyRewardedVideo(activity, "instance-7")
        ShadowLooper.idleMainLooper()

        assertFalse(ad.show(activity, "shop"))
        assertEquals(emptyList<String>(), events)
    }
}
