/*
 * Sets up a Robolectric bench for ad-network adapters. It holds an unstarted activity whose
 * lifecycle the test drives by hand, an app context built on that activity's application, and
 * analytics services that keep event names and revenue events in lists. bid runs an adapter's bid
 * request on a background dispatcher while the test thread pumps the main looper, so callbacks the
 * adapter posts to the main thread get delivered.
 */
package testing

import activity.tracker.ActivityTrackerImpl
import ads.dalvavel.tracking.DalvaVelAttemptListener
import ads.event.RevenueEventImpl
import ads.model.AdInfoBase
import ads.model.ImpressionId
import analytics.RevenueConsumer
import android.app.Activity
import android.content.Context
import app.core.AppContextHolder
import brivitra.BidRequestParams
import brivitra.DalvaVelAdapter
import brivitra.DalvaVelRequestResult
import brivitra.NetworkAttemptKey
import calendar.Calendar
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.MediationSdkSupport
import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import prefs.Preferences
import scope.CoroutineScopeHolder
import services.ServiceProvider
import tracking.AnalyticsTracker

/**
 * What the ad-network tests share: the activity the user is on, the app context the network
 * wrappers start from, the ads' services recording what analytics receives (events by name and
 * revenue), and a post-bid request run to its end on the main looper.
 */
internal class AdNetworkBench(mediator: MediationSdkSupport = MediationSdkSupport.ApplovinMaxSupport) {
    val events = mutableListOf<String>()
    val revenue = mutableListOf<RevenueEventImpl>()
    val services = object : ServiceProvider {
        override val settings = object : AnalyticsTracker {
            // Lets the ad info add its fields to the event; with no ad info the builder stays as
            // it is.
            override fun fill(builder: AnalyticsEvent.Builder, adInfo: AdInfoBase?) { adInfo?.onEvent(builder) }
            override fun mediator(): MediationSdkSupport = mediator
        }
        override val tracker = object : RevenueConsumer {
            // Only the event name is kept, so tests compare names.
            override fun track(event: AnalyticsEvent) { events += event.name }
            override fun trackRevenue(event: RevenueEventImpl) { revenue += event }
        }
        override val scope: Calendar = Calendar.System
    }
    val activities = ActivityTrackerImpl()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).get()
    /**
     * MainScope dispatches to the main thread, so coroutines it launches run only when the looper
     * is idled.
     */
    val di = AppContextHolder(
        activity.application,
        activities,
        Preferences(activity.application.getSharedPreferences("ads", Context.MODE_PRIVATE)),
        CoroutineScopeHolder(MainScope())
    )

    /** The user is on [activity], which network starts wait for. */
    fun resume() {
        // Idling first runs pending main-thread work before the callbacks, and idling after lets
        // listeners react to the resume.
        ShadowLooper.idleMainLooper()
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
    }

    /** Network starts and loads run on other threads and answer on the main thread. */
    fun settle(done: () -> Boolean) {
        // Up to 300 rounds of idle-then-check with 10 ms sleeps, about 3 s plus the idling; it
        // returns quietly if done never holds, leaving the caller to assert.
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    /** The auction's bid request to [adapter] at [price], as the post-bid auction makes it. */
    fun bid(adapter: DalvaVelAdapter<*, *>, price: Double, params: BidRequestParams): DalvaVelRequestResult<*> {
        @Suppress("OPT_IN_USAGE")
        val request = GlobalScope.async(Dispatchers.Default) {
            adapter.requestBid(ComparableDouble(price), params, NoAttempts, false)
        }
        settle { request.isCompleted }
        assertTrue("the bid request ended", request.isCompleted)
        // The deferred has already completed, so await returns at once, rethrowing if the request
        // threw.
        return runBlocking { request.await() }
    }

    /** A post-bid auction's attempts, dropped. */
    object NoAttempts : DalvaVelAttemptListener {
        override fun onAuctionStart(impressionId: ImpressionId, auctionTimeout: Long) = Unit
        override fun onDalvaVelLoadStart(adapter: DalvaVelAdapter<*, *>, attemptKey: NetworkAttemptKey) = Unit
        override fun onDalvaVelResult(result: DalvaVelRequestResult<*>, attemptKey: NetworkAttemptKey) = Unit
        override fun onDalvaVelResultReused(adapter: DalvaVelAdapter<*, *>, result: DalvaVelRequestResult.Success<*>) = Unit
        override fun onAuctionFinish(result: DalvaVelRequestResult.Success<*>?) = Unit
        override fun onAuctionFinishWithBidsReuse(result: DalvaVelRequestResult.Success<*>?) = Unit
        override fun clearAllAttemptsInfo() = Unit
    }
}
