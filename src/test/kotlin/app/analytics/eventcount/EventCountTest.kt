/*
 * Runs the event-count use cases against an in-memory Room database with main-thread queries
 * allowed, so runBlocking can call them from the test thread. The increment, read and delete use
 * cases share one repository and are each created and invoked at once. A second test checks which
 * remote config JSON turns the counters on.
 */
package app.analytics.eventcount

import androidx.room.Room
import app.events.cache.EventCountCache
import com.lorrafen.analytics.event.AnalyticsEvent
import com.lorrafen.analytics.ml.db.EventsCountDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import com.google.gson.Gson
import config.ConfigDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The ML event counters kept in Room: one row per name, counted up per tracked event. */
@RunWith(RobolectricTestRunner::class)
class EventCountTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EventsCountDatabase::class.java)
        .allowMainThreadQueries().build()
    /**
     * The repository, with its DAO and EventCountCache, is shared by all three use cases, so
     * counts written by one are read by the next.
     */
    private val repository = EventCountRepositoryImpl(db.dao, EventCountCache())

    @After
    fun tearDown() = db.close()

    @Test
    fun eachTrackedEventCountsUpItsNameAndClearingDropsAll() = runBlocking {
        listOf("level_up", "level_up", "purchase", "level_up").forEach {
            // After this loop level_up stands at 3 and purchase at 1.
            IncEventCounterCoroutine(repository, AnalyticsEvent.Builder(it).build())()
        }
        // A name never counted is absent, not 0.
        assertEquals(mapOf("level_up" to 3, "purchase" to 1),
            GetEventsCoroutine(repository, setOf("level_up", "purchase", "never"))())
        DeleteAllEventsCoroutine(repository)()
        // After the delete, a name counted before is absent as well, giving an empty map.
        assertEquals(emptyMap<String, Int>(), GetEventsCoroutine(repository, setOf("level_up"))())
    }

    @Test
    fun countersAreSwitchedOnOnlyByTheInterstitialMlFlag() {
        // Gson maps the JSON to ConfigDto, which m_2().parse turns into the object whose
        // isInterMlEnabled is read.
        fun parse(json: String) = io.ktor.utils.io.m_2().parse(Gson().fromJson(json, ConfigDto::class.java)).isInterMlEnabled
        // A null config leaves the flag off.
        assertFalse(io.ktor.utils.io.m_2().parse(null).isInterMlEnabled)
        // An interstitial block without inter_ml_enabled is off; a value of 1 turns it on.
        assertFalse(parse("""{"ads":{"interstitial":{}}}"""))
        assertTrue(parse("""{"ads":{"interstitial":{"inter_ml_enabled":1}}}"""))
    }
}
