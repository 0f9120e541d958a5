package ads.network.base

import activity.tracker.ActivityTrackerImpl
import android.app.Activity
import android.content.Context
import app.core.AppContextHolder
import com.lorrafen.ads.AdNetwork
import com.ogury.core.OguryError
import com.ogury.sdk.Ogury
import kotlinx.coroutines.MainScope
import networkconfig.ConfigModel
import ogury.OguryStartCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.Preferences
import scope.CoroutineScopeHolder

/** A network wrapper starts its SDK (Ogury's, with the first commit's start callback) once its config turns it on. */
@RunWith(RobolectricTestRunner::class)
class BaseAdNetworkWrapperTest {
    private data class Switch(override val isEnabled: Boolean, val key: String = "asset") : ConfigModel

    private class OguryNetwork(di: AppContextHolder) : BaseAdNetworkWrapper<Switch>(AdNetwork.Ogury, Switch(false), di) {
        var starts = 0

        override fun initializeNetwork(success: () -> Unit, error: (Throwable) -> Unit) {
            starts++
            Ogury.start(context, config.key, OguryStartCallback(success, error))
        }
    }

    private val activities = ActivityTrackerImpl()
    private val activity = Robolectric.buildActivity(Activity::class.java).get()
    private val di = AppContextHolder(
        activity.application,
        activities,
        Preferences(activity.application.getSharedPreferences("ads", Context.MODE_PRIVATE)),
        CoroutineScopeHolder(MainScope())
    )

    @After
    fun startWorks() {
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
        ShadowLooper.idleMainLooper()
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        Ogury.testStartError = OguryError(3, "bad asset key")
        failing.config = Switch(true)
        settle { initError != null }
        Ogury.testStartError = null
        working.config = Switch(true)
        failing.config = Switch(true, "other")
        settle { initialized }

        assertFalse(failing.isReady)
        assertEquals("bad asset key", initError?.message)
        assertEquals(1, failing.starts)
        assertTrue(working.isReady)
        assertTrue(AdNetwork.Ogury in InitializedNetworks.networks)
    }

    /** The wrappers initialize on a background scope and the SDK answers on the main thread. */
    private fun settle(done: () -> Boolean) {
        repeat(300) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }
}
