/*
 * Checks MainThreadRunner under Robolectric by recording, for each block, whether it ran on the
 * main looper.
 */
package ads.mediation.max

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** The MAX adapters' loads run on the main thread: at once when called there, posted to it otherwise. */
@RunWith(RobolectricTestRunner::class)
class MainThreadRunnerTest {

    @Test
    fun runsOnTheMainThreadWhereverItIsCalledFrom() {
        val ranOn = mutableListOf<String>()
        // Called on the main thread, the block runs before the call returns.
        MainThreadRunner.runOnMainThread { ranOn += "main:" + (Looper.myLooper() == Looper.getMainLooper()) }
        assertEquals(listOf("main:true"), ranOn)

        // Called from another thread, the block is only posted, so nothing new has run after join
        // until the main looper is idled.
        thread { MainThreadRunner.runOnMainThread { ranOn += "posted:" + (Looper.myLooper() == Looper.getMainLooper()) } }.join()
        assertEquals(1, ranOn.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("main:true", "posted:true"), ranOn)
    }
}
