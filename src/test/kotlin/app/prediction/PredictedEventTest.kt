/*
 * Round-trips a predicted app-close event through the tracker's file. The save job writes the
 * event; the load job reads it back with its name and timestamp, its reason replaced by CLOSE and
 * its other text params unchanged. clear() returns true while there is something to remove and
 * false once nothing is left.
 */
package app.prediction

import com.lorrafen.analytics.event.AnalyticsEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The predicted app-close event: kept in a file until the next start reads it back. */
@RunWith(RobolectricTestRunner::class)
class PredictedEventTest {
    private val tracker = PredictedEventTracker(RuntimeEnvironment.getApplication())

    @Test
    fun savedEventComesBackAsAClosedOneAndClearingRemovesIt() = runBlocking {
        // put takes the value first and the key second: "7" is stored under "level".
        val event = AnalyticsEvent.Builder("app_closed").put("ANR", "reason").put("7", "level").build()
        SavePredictedEventJob(event, tracker)()
        val stored = LoadPredictedEventJob(tracker)()!!
        assertEquals("app_closed", stored.name)
        assertEquals(event.timestamp, stored.timestamp)
        // The reason is always saved as CLOSE; other text params come back as they were.
        assertEquals("CLOSE", stored.data.getString("reason"))
        assertEquals("7", stored.data.getString("level"))

        // After a successful clear, loading returns null and a second clear reports false.
        assertTrue(tracker.clear())
        assertNull(LoadPredictedEventJob(tracker)())
        assertFalse(tracker.clear())
    }
}
