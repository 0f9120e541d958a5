/*
 * Drives a real activity through start, stop and start again while events flow into the observer,
 * and checks which events reach the campaign callbacks. The main looper is idled after every step,
 * so collection starts, stops or restarts before the next emit.
 */
package app.ui.lifecycle

import actions.CrossPromoActions
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import playable.PlayableEvent
import playable.PlayableScreenEffect

@RunWith(RobolectricTestRunner::class)
class ObserveWithLifecycleCoroutineTest {
    @Test
    fun playableEventsReachTheCampaignCallbacksOnlyWhileTheScreenIsStarted() {
        val heard = mutableListOf<String>()
        val actions = object : CrossPromoActions {
            override fun onClose() { heard += "close" }
            override fun onLinkClick(link: String) { heard += link }
        }
        // The extra buffer lets tryEmit succeed without suspending; with no subscriber, a shared
        // flow with no replay simply drops the value.
        val events = MutableSharedFlow<Any>(extraBufferCapacity = 4)
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        ObserveWithLifecycleCoroutine(Lifecycle.State.STARTED, screen.get(), PlayableScreenEffect(actions), events).start()
        idle()
        events.tryEmit(PlayableEvent.OpenLinkEvent("https://example.test"))
        idle()
        screen.pause().stop()
        idle()
        events.tryEmit(PlayableEvent.CloseEvent) // no one collects while the screen is stopped
        idle()
        // Starting again resumes collection, so only the event emitted after this point reaches
        // onClose.
        screen.start()
        idle()
        events.tryEmit(PlayableEvent.CloseEvent)
        idle()
        // One link and one close: the close emitted while the screen was stopped never arrives.
        assertEquals(listOf("https://example.test", "close"), heard)
    }
}
