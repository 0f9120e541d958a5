/*
 * Checks that a network wrapper starts its SDK only when its config is switched on, and that it
 * publishes the outcome through initResult. The test subclass counts each initializeNetwork call
 * and passes Ogury's start callback to the wrapper's success and error lambdas. Both wrappers
 * share the bench's dependencies. The order of steps matters: the activity is resumed before any
 * config is set, and the start error is set only while the failing wrapper is being enabled. It is
 * cleared before the working wrapper is enabled, so only one start fails.
 */
package ads.network.base

import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryError
import com.ogury.sdk.Ogury
import networkconfig.ConfigModel
import ogury.OguryStartCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AdNetworkBench

/** A network wrapper starts its SDK (Ogury's, with the first commit's start callback) once its config turns it on. */
@RunWith(RobolectricTestRunner::class)
class BaseAdNetworkWrapperTest {
    /**
     * isEnabled decides whether the wrapper starts its network, and key is handed to Ogury.start
     * as the asset key.
     */
    private data class Switch(override val isEnabled: Boolean, val key: String = "asset") : ConfigModel

    /**
     * Built with Switch(false), so nothing starts until a test assigns an enabled config.
     */
    private class OguryNetwork(di: AppContextHolder) : BaseAdNetworkWrapper<Switch>(AdNetwork.Ogury, Switch(false), di) {
        /**
         * Counts calls to initializeNetwork, so a test can tell a skipped start from a repeated
         * one.
         */
        var starts = 0

        override fun initializeNetwork(success: () -> Unit, error: (Throwable) -> Unit) {
            starts++
            Ogury.start(context, config.key, OguryStartCallback(success, error))
        }
    }

    private val bench = AdNetworkBench()
    private val di = bench.di

    @After
    fun startWorks() {
        // Clears the shared start error after each test so a failure set in one test cannot affect
        // the next.
        Ogury.testStartError = null
    }

    /**
     * With an activity resumed, the network whose start fails stays not ready and is not started
     * again on a later config; the other is ready and marked initialized.
     */
    @Test
    fun anEnabledNetworkStartsOnceAndOneThatFailsIsSkipped() {
        val failing = OguryNetwork(di)
        val working = OguryNetwork(di)
        var initError: Throwable? = null
        var initialized = false
        failing.initResult.subscribe({}, { initError = it })
        working.initResult.subscribe { initialized = true }
        bench.resume()
        Ogury.testStartError = OguryError(3, "bad asset key")
        failing.config = Switch(true)
        // Waits for the error lambda before clearing the start error, so the failing start cannot
        // pick up the cleared value.
        bench.settle { initError != null }
        Ogury.testStartError = null
        working.config = Switch(true)
        // A second enabled config, with another key, for the network that already failed; the
        // starts == 1 check expects it not to be started again.
        failing.config = Switch(true, "other")
        bench.settle { initialized }

        assertFalse(failing.isReady)
        assertEquals("bad asset key", initError?.message)
        assertEquals(1, failing.starts)
        assertTrue(working.isReady)
        assertTrue(AdNetwork.Ogury in InitializedNetworks.networks)
    }
}
