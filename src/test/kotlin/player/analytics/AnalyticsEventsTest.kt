/*
 * Checks that AnalyticsListener2.Events keeps position infos only for raised flags, that
 * PositionInfo compares by value, and that each discontinuity invoker calls its own listener
 * callback with the values it was built with.
 */
package player.analytics

import android.util.SparseArray
import android.util.SparseBooleanArray
import io.FlagSet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {
    /**
     * The window index fills two fields, so a differing window makes two infos unequal.
     */
    private fun info(realtime: Long, window: Int) =
        AnalyticsListener2.PositionInfo(realtime, null, window, null, 0, null, window, null, 0, 0)

    @Test
    fun eventsKeepTheInfoOfEachRaisedFlagAndDiscontinuitiesReachTheListener() {
        // Flags 4 and 11 are raised; infos also holds 7, which is not raised and so must be
        // dropped, leaving two.
        val flags = SparseBooleanArray().apply { put(4, true); put(11, true) }
        val a = info(100, 0)
        val b = info(200, 1)
        val infos = SparseArray<AnalyticsListener2.PositionInfo>().apply { put(4, a); put(11, b); put(7, info(300, 2)) }
        val events = AnalyticsListener2.Events(FlagSet(flags), infos)
        assertTrue(events.hasEvent(11))
        assertFalse(events.hasEvent(7))
        assertEquals(2, events.eventInfos.size())
        assertSame(b, events.eventInfos.get(11))
        // Same arguments compare equal; changing only the window, 0 to 1, makes them unequal.
        assertEquals(info(100, 0), a)
        assertNotEquals(info(100, 1), a)

        val heard = mutableListOf<String>()
        val listener = object : AnalyticsListener2 {
            override fun onPositionDiscontinuity(reason: Int) { heard += "reason $reason" }
            override fun onPositionDiscontinuityWithInfo(reason: Int, position: Long, oldPositionInfo: AnalyticsListener2.PositionInfo) {
                heard += "window $reason at $position"
            }
        }
        // The plain invoker passes its reason, 2, to onPositionDiscontinuity; the info invoker
        // passes reason 1 and position 5000, recorded in call order.
        DiscontinuityEventInvoker(a, 2, null, null).invoke(listener)
        DiscontinuityWithInfoEventInvoker(b, 1, 5_000, 0).invoke(listener)
        assertEquals(listOf("reason 2", "window 1 at 5000"), heard)
    }
}
