/*
 * Drives the rate dialog through the Unity plug-in: init, counted attempts, the delayed form, and
 * the negative and positive buttons. Messages to the game, stored counters and tracked analytics
 * events are checked. openDialogAndClick starts the RateActivity the plug-in asked for, clicks a
 * dialog button and drains the main looper and the Unity executor before ending the activity. The
 * computation-scheduler override is reset after each test.
 */
package rate

import android.content.DialogInterface
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.rate.unity.RateDialogPlugin
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.UnityDispatchers
import com.unity3d.player.UnityPlayerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.recordEvents
import testing.waitUntil

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    /**
     * Collects each message sent to the game as "name data".
     */
    private val received = mutableListOf<String>()
    private lateinit var game: UnityPlayerActivity
    /**
     * Read through the getter each time so it reflects RateManager's current storage.
     */
    private val prefs get() = RateManager.get().storage.preferences

    @After
    fun stop() = RxJavaPlugins.reset()

    /** Starts the activity the plug-in asked for, as Android would, clicks [button] and lets the finished activity go. */
    private fun openDialogAndClick(button: Int): RateActivity {
        // Consumes the intent the plug-in started on the game activity; `!!` fails if it has no
        // component.
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(RateActivity::class.java.name, intent.component!!.className)
        val controller = Robolectric.buildActivity(RateActivity::class.java, intent).setup()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
        // Runs main-thread work from the click, waits for a no-op task on the Unity executor, then
        // runs what it posted back.
        ShadowLooper.idleMainLooper()
        UnityDispatchers.executor.submit {}.get()
        ShadowLooper.idleMainLooper()
        // Ends the activity's lifecycle; the returned instance is still checked for isFinishing.
        controller.pause().stop().destroy()
        return controller.get()
    }

    /**
     * The game's attempts are counted and the dialog shows by the default settings (no config yet: from the third
     * attempt, every fifth, three views at most); each choice reaches the game and analytics.
     */
    @Test
    fun dialogFollowsTheCountersAndReachesTheGameAndAnalytics() {
        // The trampoline scheduler runs computation-scheduled work on the calling thread.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        val events = recordEvents()
        RateDialogPlugin.RateInit()

        // The delayed form is scheduled at the third attempt and shows after the delay; "later" cancels.
        repeat(2) { assertFalse(RateDialogPlugin.RateDialogShow("{\"show_delay_ms\":10}")) }
        assertTrue(RateDialogPlugin.RateDialogShow("{\"show_delay_ms\":10}"))
        ShadowLooper.idleMainLooper()
        openDialogAndClick(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(received.contains("ERDialogStateChanged {\"state\":\"canceled\"}"))
        assertFalse(prefs.getBoolean("is_rated", false))

        // The third view completes the module; attempts after it are not counted.
        assertEquals(listOf(8, 13), (4..14).filter { RateDialogPlugin.RateDialogShow() })
        assertTrue(prefs.getBoolean("rate_is_disabled", false))
        assertEquals(13, prefs.getInt("rate_count", 0))

        // Discards the intent from attempt 8, so the one opened next is from attempt 13.
        shadowOf(game).nextStartedActivity
        val activity = openDialogAndClick(DialogInterface.BUTTON_POSITIVE)
        assertTrue(activity.isFinishing)
        assertTrue(prefs.getBoolean("is_rated", false))
        // The positive choice opens the store page for the game's package.
        assertEquals("market://details?id=${game.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        for (state in listOf("shown", "rated", "closed")) assertTrue(received.contains("ERDialogStateChanged {\"state\":\"$state\"}"))
        // Each step reaches analytics under its name with the dialog's version and the counters at that time.
        waitUntil("the rate event tracked") { events.any { it.name == "rate_popup_shown_rate" } }
        val sent = events.filter { it.name.startsWith("rate_popup") }
        // In order: the delayed view, its "later", the views at 8 and 13, then the rating.
        assertEquals(listOf("shown", "shown_later", "shown", "shown", "shown_rate"), sent.map { it.name.removePrefix("rate_popup_") })
        assertEquals(setOf("1"), sent.map { it.data.get("id").toString() }.toSet())
        assertEquals(3, sent.last().data.get("viewCount"))
    }
}
