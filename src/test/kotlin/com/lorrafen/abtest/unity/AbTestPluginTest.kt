package com.lorrafen.abtest.unity

import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.event.EventWithInfo
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.recordEvents
import testing.waitUntil
import testing.withConfig

/** A sandbox of its own (instrumented packages), so the SDK's singletons start here. */
@Config(instrumentedPackages = ["config3", "app.abtest"])
@RunWith(RobolectricTestRunner::class)
class AbTestPluginTest {

    @Test
    fun theGameGetsTheConfigsGroupsAndAnAppliedGroupNeverReplacesOne() {
        val events = CopyOnWriteArrayList<AnalyticsEvent>()
        val config = """{"extended_params":{"v":1},"ab_groups":[{"name":"ab_waterfall","group":"b",
            |"custom_events":[{"n":"ab_start","s":"adjust","p":{"k":"v"}}]}]}""".trimMargin()
        withConfig(config, beforeSession = {
            recordEvents(events)
            AbTestPlugin.AbTestInit()
        }) { received ->
            waitUntil("groups of the config: $received") { "EABTestUpdated {\"ab_waterfall\":\"b\"}" in received }
            assertEquals("b", AbTestPlugin.GetAbTestGroup("ab_waterfall"))
            assertNull(AbTestPlugin.GetAbTestGroup("ab_unknown"))
            // The config's events go out as the session has started; the new group is tracked.
            waitUntil("config events: $events") { events.map { it.name }.containsAll(listOf("ab_start", "ab_group")) }
            // The config binds ab_start to Adjust: it goes out with that event info.
            assertEquals(setOf("adjust"), (events.first { it.name == "ab_start" } as EventWithInfo).info.services)

            AbTestPlugin.ApplyAbGroup("ab_waterfall", "c")
            AbTestPlugin.ApplyAbGroup("ab_tutorial", "short")
            assertEquals("b", AbTestPlugin.GetAbTestGroup("ab_waterfall"))
            assertEquals("short", AbTestPlugin.GetAbTestGroup("ab_tutorial"))
            waitUntil("applied group streamed: $received") { received.any { "\"ab_tutorial\":\"short\"" in it } }
        }
    }
}
