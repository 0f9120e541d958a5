/*
 * Tests the Firebase, Adjust and Facebook analytics adapters against the SDK classes' recorded
 * events. Each test builds EventWithInfo values, passes them to an adapter's send or accepts, and
 * then reads what reached the SDK. toAll routes an event to firebase, adjust and ets with the
 * token "tok1", and the revenue helper builds a 1.5 USD event from source "max". The adapters are
 * enabled, paused and disabled as consent would drive them, and the tests check that events are
 * filtered at each step.
 */
package analytics

import adjust.adapter.AdjustAdapter
import adjust.adapter.AdjustAdapterConfig
import ads.event.EventInfoImpl
import ads.event.RevenueEvent
import ads.event.RevenueEventImpl
import analytics.facebook.FacebookAnalytics
import analytics.firebase.FirebaseAdapter
import applies.Region
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import consent6.ConsentState
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The services set and the token are what the adapters check: Firebase needs "firebase" in the
     * set, and Adjust needs a token.
     */
    private val toAll = EventInfoImpl(setOf("firebase", "adjust", "ets"), "tok1", false, false, false)

    private fun revenue(type: RevenueEvent.Type) =
        RevenueEventImpl(type, "ad_revenue", Bundle(), 1.5, "USD", "admob", "unit", "main", "max")

    @Test
    fun firebaseAdapterHandsEventsToFirebaseAndTrimsParams() {
        val firebase = FirebaseAnalytics.getInstance(context)
        // The recorded events are cleared first, because the Firebase instance is shared across
        // tests.
        firebase.events.clear()
        val adapter = FirebaseAdapter(context)
        adapter.initialize()
        adapter.enable()
        val builder = AnalyticsEvent.Builder("many")
        // 30 parameters go in; the assertion below expects the adapter to keep 25.
        repeat(30) { builder.put(it, "k$it") }
        val event = EventWithInfo(builder.build(), toAll)
        assertTrue(adapter.accepts(event))
        adapter.send(event)
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.DAILY_REVENUE), toAll))
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.REAL_TIME_REVENUE), toAll))

        // Only one of the two revenue events reaches Firebase, as "ad_revenue", with a value of
        // 1.5.
        assertEquals(listOf("many", "ad_revenue"), firebase.events.map { it.name })
        assertEquals(25, firebase.events[0].params.size())
        assertEquals(1.5, firebase.events[1].params.getDouble(FirebaseAnalytics.Param.VALUE), 0.0)
        // Enabling the adapter is expected to grant ad-storage consent in Firebase.
        assertEquals(FirebaseAnalytics.ConsentStatus.GRANTED, firebase.consent[FirebaseAnalytics.ConsentType.AD_STORAGE])
    }

    @Test
    fun adjustAdapterTracksTokenEventsAndRealTimeRevenueOnly() {
        Adjust.events.clear(); Adjust.adRevenues.clear()
        // The push token comes from this observable; the assertion below expects Adjust to receive
        // "push-1".
        val adapter = AdjustAdapter(context, io.reactivex.rxjava3.core.Observable.just("push-1"))
        adapter.initialize()
        adapter.send(EventWithInfo(AnalyticsEvent.Builder("level_up").put(3, "level").build(), toAll))
        // This event has no token, so it must not become an Adjust event.
        adapter.send(EventWithInfo(AnalyticsEvent.Builder("no_token").build(), EventInfoImpl(setOf("adjust"), null, false, false, false)))
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.REAL_TIME_REVENUE), toAll))
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.DAILY_REVENUE), toAll))
        // Turning off revenue dispatch must drop the next real-time revenue, so only the first one
        // is recorded.
        adapter.delegate = AdjustAdapterConfig(isRevenueDispatchEnabled = false)
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.REAL_TIME_REVENUE), toAll))

        assertEquals("push-1", Adjust.pushToken)
        assertEquals(listOf("tok1"), Adjust.events.map { it.eventToken })
        // Parameters reach Adjust as strings, so the level 3 becomes "3".
        assertEquals("3", Adjust.events[0].callbackParameters["level"])
        assertEquals(1, Adjust.adRevenues.size)
        assertEquals("max", Adjust.adRevenues[0].source)
    }

    @Test
    fun eventsAreDroppedWithoutConsentOrServiceAndKeptWhenEnabled() {
        val adapter = FirebaseAdapter(context)
        val event = EventWithInfo(AnalyticsEvent.Builder("e").build(), toAll)
        assertFalse(adapter.accepts(event))          // no consent yet: not enabled
        adapter.enable()
        assertTrue(adapter.accepts(event))
        adapter.pause()
        assertFalse(adapter.accepts(event))
        adapter.unpause()
        // An event that is not routed to firebase is refused, even while the adapter is enabled.
        assertFalse(adapter.accepts(EventWithInfo(event.event, EventInfoImpl(setOf("ets"), null, false, false, false))))
        adapter.disable()
        assertFalse(adapter.accepts(event))
        // disable also turns off Firebase collection, not only the adapter's own filter.
        assertFalse(FirebaseAnalytics.getInstance(context).collectionEnabled)
    }

    @Test
    fun facebookAdapterLogsEventsAndDailyRevenueAndLimitsDataWithoutCcpaConsent() {
        AppEventsLogger.events.clear(); AppEventsLogger.purchases.clear()
        val adapter = FacebookAnalytics(context)
        adapter.initialize()
        adapter.enable()
        assertTrue(adapter.isReady() && FacebookSdk.autoLogAppEvents)
        adapter.send(EventWithInfo(AnalyticsEvent.Builder("level_up").build(), toAll))
        // Daily revenue is logged as a purchase of "1.5 USD", while real-time revenue is not
        // logged at all.
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.DAILY_REVENUE), toAll))
        adapter.send(EventWithInfo(revenue(RevenueEvent.Type.REAL_TIME_REVENUE), toAll))
        assertEquals(listOf("level_up"), AppEventsLogger.events)
        assertEquals(listOf("1.5 USD"), AppEventsLogger.purchases)

        fun consent(ccpa: Boolean, given: Boolean) = object : ConsentState {
            override fun isCcpaApplicable() = ccpa
            override fun isConsentGiven(service: AnalyticsService) = given
            override fun isFlowCompleted() = true
            override fun getConsentMap() = mapOf(AnalyticsService.FACEBOOK to given)
            override fun getRegion() = Region.US_CA
        }
        // When CCPA applies and consent is missing, the LDU option is set; once consent is given,
        // the options list is empty.
        adapter.applyConsent(consent(ccpa = true, given = false))
        assertEquals(listOf("LDU"), FacebookSdk.dataProcessingOptions.toList())
        adapter.applyConsent(consent(ccpa = true, given = true))
        assertEquals(emptyList<String>(), FacebookSdk.dataProcessingOptions.toList())
        adapter.disable()
        // disable turns off both auto-logging and advertiser id collection.
        assertFalse(FacebookSdk.autoLogAppEvents || FacebookSdk.advertiserIdCollection)
    }
}
