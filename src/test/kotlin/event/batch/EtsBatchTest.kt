/*
 * Tests the ETS batch storage and the sender directly, without the module. The test uses an
 * in-memory EtsDatabase, a CountingEventDao that keeps EventBatchCounter in step, and an
 * EtsEventSender pointed at the test server. The IO scheduler is replaced with trampoline so that
 * DAO and counter work runs synchronously on the test thread.
 */
package event.batch

import analytics.ets.EtsEventSender
import androidx.room.Room
import app.events.db.EventDbo
import com.lorrafen.analytics.ets.db.EtsDatabase
import connection.NetworkMonitor
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import serverconnection.Event

/** The ETS batch: events wait in Room and go to the event server (here a MockWebServer). */
@RunWith(RobolectricTestRunner::class)
class EtsBatchTest {
    private val server = MockWebServer()
    private lateinit var db: EtsDatabase
    private lateinit var counter: EventBatchCounter
    private lateinit var dao: CountingEventDao
    /**
     * A network that always reports wifi and availability, with a plain OkHttp client.
     */
    private val network = object : NetworkMonitor {
        override val httpClient = OkHttpClient()
        override val connectionType = "wifi"
        override val isNetworkAvailable = true
    }

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // allowMainThreadQueries is needed because the test calls the DAO directly on its own
        // thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), EtsDatabase::class.java)
            .allowMainThreadQueries().build()
        counter = EventBatchCounter(db.eventDao())
        // Every change goes through this wrapper, so the counter matches what is stored.
        dao = CountingEventDao(db.eventDao(), counter)
        server.start()
        EtsEventSender.serverUrl = server.url("/").toString().trimEnd('/')
    }

    @After
    fun tearDown() {
        server.shutdown(); db.close(); RxJavaPlugins.reset()
    }

    /**
     * The payload is a small JSON object holding the name. time is the value used by
     * deleteEventsBefore.
     */
    private fun event(name: String, time: Long, immediate: Boolean = false) =
        EventDbo(name, "{\"n\":\"$name\"}", 0L, immediate, time)

    @Test
    fun batchIsLimitedAndAFailedSendKeepsItForTheNextTry() {
        listOf(event("a", 1), event("b", 2), event("c", 3), event("now", 4, immediate = true)).forEach { dao.insert(it) }
        // Only events that are not immediate are counted: 3 of the 4.
        assertEquals(3L, counter.counter.current())
        // The limit of 2 is applied, and immediate events are left out of the batch.
        val batch = dao.getBatch(2)
        assertEquals(2, batch.size)
        assertTrue(batch.none { it.isImmediate })

        val sender = EtsEventSender("app-1", network)
        server.enqueue(MockResponse().setResponseCode(503))
        // The 503 gives the result 4, and the 200 below gives 0. Nothing is deleted by trySend
        // itself.
        assertEquals(4, sender.trySend(Event.BatchEvent("adid-1", "app-1", batch)))
        assertEquals(3L, dao.countNonImmediateEvents())          // nothing deleted: the batch waits

        server.enqueue(MockResponse().setResponseCode(200))
        assertEquals(0, sender.trySend(Event.BatchEvent("adid-1", "app-1", batch)))
        // Events are removed only once the caller deletes them after a successful send. That
        // leaves "c", which is 1.
        dao.deleteEvents(batch)
        assertEquals(1L, dao.countNonImmediateEvents())
        assertEquals(1L, counter.counter.current())

        // Skips the recorded 503 request and inspects the successful one.
        server.takeRequest()
        val request = server.takeRequest()
        assertEquals("/pack", request.path)
        assertEquals("app-1", request.getHeader("x-easy-appid"))
        assertEquals("adid-1", request.getHeader("x-easy-adid"))
        val body = request.body.readUtf8()
        // The body is a JSON array whose payload field holds the stored JSON object, not an
        // escaped string.
        assertTrue(body, body.startsWith("[{\"tname\":\"") && body.contains("\"payload\":{\"n\":"))
    }

    @Test
    fun immediateEventsMoveToTheBatchAndOldEventsAreDeleted() {
        dao.insert(event("old", 999)); dao.insert(event("kept", 1000)); dao.insert(event("now", 1001, immediate = true))
        // "now" is immediate and not counted, so the count is 2.
        assertEquals(2L, counter.counter.current())
        // Resetting clears the immediate flag, so "now" joins the batch and the count is 3.
        dao.resetImmediateEvents()
        assertEquals(3L, counter.counter.current())
        // Only "old" at 999 is removed, so the result is 1.
        assertEquals(1, dao.deleteEventsBefore(1000))               // strict: time 1000 stays
        assertEquals(listOf("kept", "now"), dao.getBatch(10).map { it.name }.sorted())
        dao.clearEvents()
        // clearEvents brings both the counter and the stored count back to 0.
        assertEquals(0L, counter.counter.current())
        assertEquals(0L, dao.countNonImmediateEvents())
    }
}
