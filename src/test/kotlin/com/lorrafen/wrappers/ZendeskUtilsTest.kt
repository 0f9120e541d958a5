/*
 * Tests ZendeskUtils on a started UnityPlayerActivity, after IdentificationHub,
 * UnityPlugin.UnityInit and ZendeskUtils.Initialize have run, in that order. The screen calls take
 * a JSON object mapping field id to value; they open the help center or the ticket list with the
 * device fields first and the JSON's fields after them. CheckTickets sends a ZendeskTicketsUpdate
 * message with the number of tickets that have updates, or -1 on failure. A finishing activity
 * gets no screen, and TicketDesk is reset after every test.
 */
package com.lorrafen.wrappers

import adid.IdentificationHub
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import zendesk.support.SupportScreen
import zendesk.support.TicketDesk
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.requestlist.RequestListActivity

@RunWith(RobolectricTestRunner::class)
class ZendeskUtilsTest {
    /**
     * Filled by the handler given to UnityInit, one entry per message as name, a space, then data.
     */
    private val received = mutableListOf<String>()

    private fun startGame(): Activity {
        val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        IdentificationHub.getOrCreate(activity)
        // CheckTickets answers through this handler, so it is registered before the tests call it.
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        // Called last, once the hub and the handler exist.
        ZendeskUtils.Initialize()
        return activity
    }

    @After
    fun reset() = TicketDesk.reset()

    @Test
    fun helpCenterAndTicketsOpenWithTheDeviceFieldsAndTheGamesOwn() {
        val activity = startGame()
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)
        // A connected Wi-Fi network makes the connection-type field read wifi.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))

        // The desk opens with the account the app's resources ship.
        assertEquals("https://support.invalid", zendesk.core.Zendesk.INSTANCE.url)
        ZendeskUtils.ShowHelpCenter("{\"360021242292\":\"player-7\"}")
        val helpCenter = shadowOf(activity).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, helpCenter.component!!.className)
        // First the user id field (the installation id the hub has, else ""), then the device's.
        val fields = helpCenter.getStringArrayListExtra(SupportScreen.EXTRA_FIELDS)!!
        // The value may be empty, so only the field id and the separator are checked.
        assertTrue(fields[0].startsWith("360000890111: "))
        // After the user id come the model, the app version, the locale, the connection type, and
        // finally the JSON's own field.
        assertEquals(listOf("360000836112: ${Build.MODEL}", "360000890271: 1.6.0", "360000836132: en_US",
            "360000890431: wifi", "360021242292: player-7"), fields.drop(1))

        ZendeskUtils.ShowUserTickets("{}")
        val tickets = shadowOf(activity).nextStartedActivity
        assertEquals(RequestListActivity::class.java.name, tickets.component!!.className)
        // An empty JSON adds no fields of its own, but the device fields, wifi among them, are
        // still sent.
        assertTrue("360000890431: wifi" in tickets.getStringArrayListExtra(SupportScreen.EXTRA_FIELDS)!!)
    }

    @Test
    fun checkTicketsSendsTheUpdatedTicketCountOrMinusOne() {
        startGame()
        TicketDesk.addTicket("1", 2)
        TicketDesk.addTicket("2", 0)
        // Tickets 1 and 3 have updates and ticket 2 has none, so the first check reports 2.
        TicketDesk.addTicket("3", 1)
        ZendeskUtils.CheckTickets()
        TicketDesk.failWith("network down")
        // This call fails and reports -1.
        ZendeskUtils.CheckTickets()
        // One idle delivers both answers, and they arrive in call order.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ZendeskTicketsUpdate 2", "ZendeskTicketsUpdate -1"), received)
    }

    @Test
    fun nothingOpensWhileTheGameActivityIsFinishing() {
        val activity = startGame()
        // finish() leaves the activity finishing, so ShowHelpCenter starts nothing.
        activity.finish()
        ZendeskUtils.ShowHelpCenter("{}")
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
