/*
 * Drives RetryWithDelay in virtual time with a fetch that always fails, checking when each retry
 * happens.
 */
package adid

import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class RetryWithDelayTest {
    @After
    fun reset() = RxJavaPlugins.reset()

    @Test
    fun advertisingIdFetchRetriesAfter5_15_30_thenEvery300Seconds() {
        val time = TestScheduler()
        // Routing the computation scheduler to the test scheduler lets advanceTimeBy fire the
        // retry timers. @After restores the real schedulers.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        var attempts = 0
        val id = Single.fromCallable<String> { attempts++; throw IllegalStateException("no Play services") }
            .retryWhen(RetryWithDelay(RetryDelayConfig.DELAYS_SECONDS)).test()

        val expected = listOf(1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6)
        // The waits add up to 0, 4, 5, 19, 20, 49, 50, 349, 350, 649 and 650 s. This puts attempts
        // 2 to 6 exactly at 5, 20, 50, 350 and 650 s, that is, after delays of 5, 15, 30, 300 and
        // 300 s.
        val waits = listOf(0L, 4, 1, 14, 1, 29, 1, 299, 1, 299, 1)
        val seen = waits.map { time.advanceTimeBy(it, TimeUnit.SECONDS); attempts }
        assertEquals(expected, seen)
        // While retries continue, the error never reaches the subscriber.
        id.assertNoValues().assertNoErrors()
    }
}
