/*
 * Registers the crash detector and checks that it installs a CrashHandler as the default
 * uncaught-exception handler. The handler records a crash_detected metric only for throwables the
 * filter matches, and passes every throwable on to the handler that was set before it. The test
 * installs its own recording handler first so the chain can be observed. It restores the original
 * handler in finally because the default handler is process-wide state.
 */
package com.moloco.sdk.internal.error.crash

import android.os.Looper
import com.moloco.sdk.acm.AcmTimers
import com.moloco.sdk.internal.error.api.ErrorApiDependencies
import com.moloco.sdk.internal.error.crash.filters.CrashFilter
import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {
    @Test
    fun theCrashHandlerTracksTheSdksOwnCrashesAndPassesEveryCrashOn() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        val passedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        try {
            // Time is fixed at zero and send does nothing, so no report leaves the test.
            val deps = ErrorApiDependencies(object : TimeProviderService { override fun invoke() = 0L }, object : PersistentTransportClient {
                override fun send(url: String) {}
            })
            // The filter matches only the message sdk, so the app exception is not tracked.
            val service = CrashDetectorServiceImpl(CrashFilterConfig(listOf(CrashFilter { it.message == "sdk" }), deps))
            // register is a suspend call; launching it on Unconfined starts it at once, and the
            // main looper is idled afterwards so any work posted there finishes.
            CoroutineScope(Dispatchers.Unconfined).launch {
                service.register()
            }
            shadowOf(Looper.getMainLooper()).idle()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            assertTrue(handler is CrashHandler)

            // Cleared so only the metrics from these two crashes are counted.
            AcmTimers.tracked.clear()
            val app = IllegalStateException("app")
            val sdk = IllegalStateException("sdk")
            handler!!.uncaughtException(Thread.currentThread(), app)
            handler.uncaughtException(Thread.currentThread(), sdk)
            // Both throwables reach the previous handler, in order, whatever the filter decides.
            assertEquals(listOf(app, sdk), passedOn)
            assertEquals(listOf("crash_detected"), AcmTimers.tracked.map { it.name })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }
}
