/*
 * Covers two parts of server-side events. First, EventMapper turns the server's JSON into events
 * tagged with their network, and each adapter accepts only its own events. Second,
 * AnalyticsConfigFactory reads the server-events switch and the Adjust revenue flag from the
 * config, with defaults when these are missing or out of range.
 */
package events

import adjust.adapter.AdjustAdapter
import ads.event.EventInfo
import analytics.firebase.FirebaseAdapter
import com.adjust.sdk.Adjust
import com.google.firebase.analytics.FirebaseAnalytics
import org.robolectric.RuntimeEnvironment
import app.analytics5.AnalyticsConfigFactory
import com.google.gson.Gson
import com.lorrafen.analytics.event.EventWithInfo
import config.AnalyticsConfigDto
import config.ConfigDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.events2.ServerEventsDto

/** Server-side events: the config switch and the mapping of the server's answer to tagged events. */
@RunWith(RobolectricTestRunner::class)
class ServerEventsMappingTest {

    @Test
    fun serverEventsReachOnlyTheAdapterOfTheirNetworkAndBrokenEntriesAreDropped() {
        // Four entries. The third has no "e" and the fourth has no "n". Both are dropped, which
        // leaves two events.
        val json = """{"events":[{"e":"tok42","p":{"level":3},"n":"adjust"},{"e":"first_win","n":"firebase"},
            {"p":{"x":1},"n":"adjust"},{"e":"no_network"}]}"""
        val events = EventMapper().map(Gson().fromJson(json, ServerEventsDto::class.java))
        assertEquals(listOf("tok42", "first_win"), events.map { it.name })
        val adjust: EventInfo = (events[0] as EventWithInfo).info
        assertEquals(setOf("adjust"), adjust.services)
        assertEquals("tok42", adjust.getAdjustToken())
        // The level of 3 is read back as a double.
        assertEquals(3.0, events[0].data.getDouble("level"), 0.0)
        val firebase = (events[1] as EventWithInfo).info
        assertEquals(setOf("firebase"), firebase.services)
        assertNull(firebase.getAdjustToken())
        // A null event list maps to an empty list.
        assertEquals(emptyList<Any>(), EventMapper().map(ServerEventsDto(null)))

        // Each event reaches only the adapter of its network, as the controller hands them out.
        val context = RuntimeEnvironment.getApplication()
        // The recorded events are kept across tests, so they are cleared before this check.
        Adjust.events.clear()
        FirebaseAnalytics.getInstance(context).events.clear()
        // The Adjust adapter gets an empty observable as its second argument.
        val adapters = listOf(AdjustAdapter(context, io.reactivex.rxjava3.core.Observable.empty()), FirebaseAdapter(context))
        // Each adapter is initialized and then enabled before anything is sent to it.
        adapters.forEach { it.initialize(); it.enable() }
        // The accepts filter decides the routing, as the controller does, so each network sees
        // only its own event.
        events.map { it as EventWithInfo }.forEach { event -> adapters.filter { it.accepts(event) }.forEach { it.send(event) } }
        assertEquals(listOf("tok42"), Adjust.events.map { it.eventToken })
        assertEquals(listOf("first_win"), FirebaseAnalytics.getInstance(context).events.map { it.name })
    }

    @Test
    fun serverEventsAreOnlyWhenTheConfigSaysSoAndAdjustRevenueDefaultsOn() {
        val factory = AnalyticsConfigFactory()
        // "{}" gives a ConfigDto with defaults. A non-null analytics section replaces only that
        // part.
        fun parse(analytics: AnalyticsConfigDto?) = factory.parse(
            Gson().fromJson("{}", ConfigDto::class.java).let { if (analytics == null) it else it.copy(analytics = analytics) }
        )
        val none = parse(null)
        assertFalse(none.serverEventsConfig.isEnabled)
        // With no analytics section, server events are off and Adjust revenue dispatch is on.
        assertTrue(none.adjustConfig.isRevenueDispatchEnabled)
        // A flag of 1 turns server events on, and a sendAdjustRevenue of 0 turns revenue dispatch
        // off.
        val on = parse(AnalyticsConfigDto(serverSideEvents = AnalyticsConfigDto.ServerSideEventConfigDto(1), segment = "whales", sendAdjustRevenue = 0))
        assertTrue(on.serverEventsConfig.isEnabled)
        assertFalse(on.adjustConfig.isRevenueDispatchEnabled)
        assertEquals("whales", on.propertiesConfig.segment)
        // A flag out of 0/1 keeps the default (off for server events).
        assertFalse(parse(AnalyticsConfigDto(serverSideEvents = AnalyticsConfigDto.ServerSideEventConfigDto(7))).serverEventsConfig.isEnabled)
    }
}
