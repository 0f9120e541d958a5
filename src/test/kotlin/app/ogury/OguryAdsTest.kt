package app.ogury

import ads.event.RevenueEventImpl
import ads.model.AdImpressionBase
import ads.model.AdInfoBase
import ads.model.GeneratedImpressionId
import ads.rewarded.RewardedAdAnalytics
import ads.tracking.InterstitialEventTracker
import analytics.RevenueConsumer
import android.app.Activity
import calendar.Calendar
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import com.ogury.ad.OguryInterstitialAd
import com.ogury.ad.OguryRewardedAd
import com.ogury.sdk.Ogury
import ogury.rewarded.OguryRewardedImpl
import ogury.rewarded.RewardedEventListener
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
import activity.tracker.ActivityTrackerImpl
import tracking.AnalyticsTracker

/** The Ogury family: its ads load and show through the SDK stand-in and report to analytics. */
@RunWith(RobolectricTestRunner::class)
class OguryAdsTest {
    private val events = mutableListOf<String>()
    private val revenue = mutableListOf<RevenueEventImpl>()
    private val services = object : ServiceProvider {
        override val settings = object : AnalyticsTracker {
            override fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) { adInfo?.onEvent(builder) }
            override fun mediator(): MediationSdkSupport = MediationSdkSupport.ApplovinMaxSupport
        }
        override val tracker = object : RevenueConsumer {
            override fun track(event: AnalyticsEvent) { events += event.name }
            override fun trackRevenue(event: RevenueEventImpl) { revenue += event }
        }
        override val scope: Calendar = Calendar.System
    }
    private val activities = ActivityTrackerImpl()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private fun impression(format: AdFormat) = AdImpressionBase(
        format, GeneratedImpressionId(), 2.5, 0L, System.currentTimeMillis(), AdNetwork.OguryDalvaVel, "unit-1"
    )

    @After
    fun noFill() {
        Ogury.testFill = false
    }

    @Test
    fun interstitialShowsOnceAndReportsItsImpressionAndRevenue() {
        Ogury.testFill = true
        val info = impression(AdFormat.INTERSTITIAL)
        val sdkAd = OguryInterstitialAd(activity, "unit-1")
        val ad = OguryInterstitial(info, InterstitialEventTracker(info, true, services)).apply { interstitialAd = sdkAd }
        sdkAd.setListener(EventForwardingListener(ad))
        sdkAd.load()
        ShadowLooper.idleMainLooper()

        assertEquals(true, ad.show(activity, "level_end"))
        assertFalse(ad.show(activity, "level_end"))
        assertEquals(listOf("ad_interstitial_impression", "ad_interstitial_closed"), events)
        assertEquals(listOf("unit-1" to 0.0025), revenue.map { it.adUnitId to it.revenue })
        assertEquals("applovin_max_sdk", revenue.single().adjustMediation)
    }

    @Test
    fun rewardedEarnsItsRewardOnlyInAnActiveSession() {
        Ogury.testFill = true
        val sessions = LifecycleTracker2(activity.application, activities)
        ShadowLooper.idleMainLooper()
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
        val info = impression(AdFormat.REWARDED)
        val sdkAd = OguryRewardedAd(activity, "unit-1")
        val ad = OguryRewardedImpl(info, RewardedAdAnalytics(info, true, services), sessions).apply { rewardedAd = sdkAd }
        sdkAd.setListener(RewardedEventListener(ad))
        sdkAd.load()
        ShadowLooper.idleMainLooper()

        assertEquals(true, ad.show(activity, "bonus"))
        assertEquals(true, ad.isRewarded)
        assertEquals(listOf("ad_rewarded_impression", "ad_rewarded_finished", "ad_rewarded_closed"), events)
        assertEquals(1, revenue.size)
    }

    @Test
    fun noFillLeavesNothingToShow() {
        val info = impression(AdFormat.INTERSTITIAL)
        val sdkAd = OguryInterstitialAd(activity, "unit-1")
        val ad = OguryInterstitial(info, InterstitialEventTracker(info, true, services)).apply { interstitialAd = sdkAd }
        sdkAd.load()
        ShadowLooper.idleMainLooper()

        assertFalse(ad.show(activity, "level_end"))
        assertEquals(emptyList<String>(), events)
    }
}
