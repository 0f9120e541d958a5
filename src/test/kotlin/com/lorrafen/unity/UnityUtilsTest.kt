/*
 * Drives UnityUtils the way the game's scripts do, after startGame has started the modules, the
 * ads manager and TemplateActivity, in that order. The first test covers four things: window bar
 * colours that are set and then restored on the main looper, the one-shot deep link, the hand-off
 * of an exception to the crash reporter, and the app-settings intent. The second test checks the
 * custom fields on the two Zendesk screens, and that a ticket check answers the named game object
 * with a count or -1. UnityUtils finds the activity itself, so every started intent is read from
 * the game activity's shadow.
 */
package com.lorrafen.unity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import com.lorrafen.ads.AdsManager
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.template.TemplateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.onValidatedNetwork
import testing.waitUntil
import zendesk.support.SupportScreen
import zendesk.support.TicketDesk
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.requestlist.RequestListActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** UnityUtils as the game's scripts call it once the game's activity is up. */
@RunWith(RobolectricTestRunner::class)
class UnityUtilsTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The start, then the game's activity, which hands itself to initZendesk. */
    private fun startGame(): TemplateActivity {
        // Called first so the network looks validated before the initializer and the ads manager
        // start.
        onValidatedNetwork()
        // Creating the content provider runs ModulesInitializer as an app start would, so it has
        // to happen before the ads manager and the activity.
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        AdsManager.INSTANCE.getOrCreate(app)
        return Robolectric.buildActivity(TemplateActivity::class.java).setup().get()
    }

    @Test
    fun barColoursComeAndGoDeepLinkIsReadOnceAndSettingsOpenTheAppsPage() {
        val game = startGame()
        // initZendesk started the desk with the account the manifest's meta-data names.
        assertEquals("https://support.invalid", zendesk.core.Zendesk.INSTANCE.url)
        // The theme's colour is saved so SetStatusBarDefaultColor can be checked against it later.
        val statusBar = game.window.statusBarColor

        UnityUtils.SetStatusBarColor(intArrayOf(10, 20, 30))
        UnityUtils.SetNavBarColor(intArrayOf(40, 50, 60))
        // The colour setters post to the UI thread, so the main looper must be idled before the
        // window is read.
        ShadowLooper.idleMainLooper()
        // Each int array is read as red, green, blue: 10, 20, 30 gives Color.rgb(10, 20, 30).
        assertEquals(listOf(Color.rgb(10, 20, 30), Color.rgb(40, 50, 60)), listOf(game.window.statusBarColor, game.window.navigationBarColor))
        UnityUtils.SetStatusBarDefaultColor()
        ShadowLooper.idleMainLooper()
        assertEquals(statusBar, game.window.statusBarColor)

        UnityUtils.deepLink = "lorrafen://open"
        // GetDeepLink hands out the stored link once and an empty string after that, so two calls
        // in a row give the link and then empty.
        assertEquals(listOf("lorrafen://open", ""), listOf(UnityUtils.GetDeepLink(), UnityUtils.GetDeepLink()))
        // Nothing in this test grants the permission, so the check is false.
        assertFalse(UnityUtils.IsReadPermissionGranted())
        // SetAppScreen only has to run without throwing; nothing is asserted about it.
        UnityUtils.SetAppScreen("shop")
        // A C# exception goes to the crash reporter, on its worker.
        val fromGame = RuntimeException("from C#")
        UnityUtils.LogUnityException(fromGame)
        // The recording happens off the test thread, so waitUntil polls instead of asserting
        // straight after the call.
        waitUntil("the exception is recorded") { fromGame in mq.c_2.a().a.recorded }

        UnityUtils.RequestSettings()
        val settings: Intent = shadowOf(game).nextStartedActivity
        // Action and package-scheme data are compared as a pair, so both are checked in one
        // assertion.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", settings.action to settings.dataString)
    }

    @Test
    fun supportScreensOpenWithThePlayersFieldAndTheTicketsCheckAnswersTheGameObject() {
        val game = startGame()
        UnityUtils.ShowHelpCenter("player-7")
        val help = shadowOf(game).nextStartedActivity
        UnityUtils.ShowUserTickets("player-7")
        val tickets = shadowOf(game).nextStartedActivity
        // Each call starts its own intent in call order, so help is the first one taken and
        // tickets the second.
        assertEquals(HelpCenterActivity::class.java.name to RequestListActivity::class.java.name, help.component!!.className to tickets.component!!.className)
        for (screen in listOf(help, tickets)) {
            val fields = screen.getStringArrayListExtra(SupportScreen.EXTRA_FIELDS)!!
            // Index 1 holds the device model and the last entry holds the id that was passed in,
            // here player-7.
            assertEquals(listOf("360000836112: ${Build.MODEL}", "360021242292: player-7"), listOf(fields[1], fields.last()))
            // Its value depends on the emulated network, so only the field id prefix is checked.
            assertTrue(fields.any { it.startsWith("360000890431: ") }) // the connection type
        }

        val out = ByteArrayOutputStream()
        val console = System.out
        // UnitySendMessage lines are printed to standard output here, so System.out is captured
        // and then restored in finally.
        System.setOut(PrintStream(out, true))
        try {
            TicketDesk.addTicket("1", 3) // one ticket with unread replies
            UnityUtils.CheckTicketsInZendeskFromUnity("Support", "OnTickets")
            ShadowLooper.idleMainLooper()
            // After failWith the ticket query fails, and the game object is sent -1 instead of a
            // count.
            TicketDesk.failWith("network down")
            UnityUtils.CheckTicketsInZendeskFromUnity("Support", "OnTickets")
            ShadowLooper.idleMainLooper()
        } finally {
            System.setOut(console)
            // Reset in finally so the queued ticket and the failure do not leak into other tests.
            TicketDesk.reset()
        }
        // Only the Support object's lines are kept, in order: 1 for the one ticket with unread
        // replies, then -1 for the failure.
        assertEquals(listOf("UnitySendMessage Support.OnTickets: 1", "UnitySendMessage Support.OnTickets: -1"),
            out.toString().lines().filter { it.startsWith("UnitySendMessage Support") })
    }
}
