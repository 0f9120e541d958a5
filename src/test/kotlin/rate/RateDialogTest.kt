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
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.recordEvents

@RunWith(RobolectricTestRunner::class)
class RateDialogTest {
    private val received = mutableListOf<String>()
    private lateinit var game: UnityPlayerActivity
    private val module get() = RateModule.get()
    private val prefs get() = module.storage.preferences

    @Before
    fun start() {
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        game = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        prefs.edit().clear().commit()
        module.settings = module.settings.copy(isEnabled = true, start = 1, interval = 1, limit = 3)
    }

    @After
    fun stop() = RxJavaPlugins.reset()

    /** Starts the activity the plug-in asked for, as Android would, and clicks [button]. */
    private fun openDialogAndClick(button: Int): RateActivity {
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(RateActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(RateActivity::class.java, intent).setup().get()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
        UnityDispatchers.executor.submit {}.get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun dialogShownAndRatedReachesTheGameAndAnalytics() {
        val events = recordEvents()
        RateDialogPlugin.RateInit()
        assertTrue(RateDialogPlugin.RateDialogShow())
        val activity = openDialogAndClick(DialogInterface.BUTTON_POSITIVE)

        assertTrue(activity.isFinishing)
        assertTrue(prefs.getBoolean("is_rated", false))
        assertEquals("market://details?id=${game.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        for (state in listOf("shown", "rated", "closed")) assertTrue(received.contains("ERDialogStateChanged {\"state\":\"$state\"}"))
        // Each step reaches analytics under its name with the dialog's version and the counters at that time.
        val deadline = System.currentTimeMillis() + 10_000
        while (events.none { it.name == "rate_popup_shown_rate" } && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
        val sent = events.filter { it.name.startsWith("rate_popup") }
        assertEquals(listOf("rate_popup_shown", "rate_popup_shown_rate"), sent.map { it.name })
        assertEquals(listOf("1", "1"), sent.map { it.data.get("id").toString() })
        assertEquals(1, sent[1].data.get("viewCount"))
    }

    @Test
    fun delayedDialogIsLaterCanceled() {
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        RateDialogPlugin.RateInit()
        assertTrue(RateDialogPlugin.RateDialogShow("{\"show_delay_ms\":10}"))
        ShadowLooper.idleMainLooper()
        openDialogAndClick(DialogInterface.BUTTON_NEGATIVE)

        assertFalse(prefs.getBoolean("is_rated", false))
        assertTrue(received.contains("ERDialogStateChanged {\"state\":\"canceled\"}"))
    }

    @Test
    fun countersDecide() {
        // Disabled in config: nothing is counted.
        module.settings = module.settings.copy(isEnabled = false)
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertEquals(0, prefs.getInt("rate_count", 0))

        // Skipped until the start attempt; every attempt counts.
        module.settings = module.settings.copy(isEnabled = true, start = 2, interval = 2, limit = 2)
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertEquals(1, prefs.getInt("rate_count", 0))
        assertTrue(RateDialogPlugin.RateDialogShow())

        // Not again before the interval; the limit's second view completes the module.
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertTrue(RateDialogPlugin.RateDialogShow())
        assertTrue(prefs.getBoolean("rate_is_disabled", false))
        assertFalse(RateDialogPlugin.RateDialogShow())
        assertEquals(4, prefs.getInt("rate_count", 0))
    }
}
