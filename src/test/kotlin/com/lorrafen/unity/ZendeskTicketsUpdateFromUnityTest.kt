/*
 * Tests the screen launchers of ZendeskTicketsUpdateFromUnity, the field order from
 * ZendeskConfigFactory, and UpdatesCallback, which reports ticket counts to a Unity game object.
 * The launchers turn a JSON object mapping field id to value into custom fields placed after the
 * device fields, and a null JSON drops the fields from the previous call. The callback test queues
 * tickets in TicketDesk, runs the device update query twice, and reads the two UnitySendMessage
 * lines printed to standard output.
 */
package com.lorrafen.unity

import adid.IdentificationHub
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import zendesk.core.Zendesk
import zendesk.support.CustomField
import zendesk.support.Support
import zendesk.support.TicketDesk
import zendesk.support.SupportScreen
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestConfiguration
import zendesk.support.requestlist.RequestListActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ZendeskTicketsUpdateFromUnityTest {
    /**
     * The AppCompat theme is set before setup because an AppCompatActivity cannot be created
     * without it, and the IdentificationHub is made for the activity before any screen opens.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        .also { IdentificationHub.getOrCreate(it) }

    /**
     * Takes the next started intent, so each call uses up one launch; peekNextStartedActivity in
     * the tests leaves that intent in place for this.
     */
    private fun fields() = shadowOf(activity).nextStartedActivity.getStringArrayListExtra(SupportScreen.EXTRA_FIELDS)!!

    @Test
    fun screensCarryTheAppVersionAndTheLastJsonsFields() {
        ZendeskTicketsUpdateFromUnity.showRequestListActivity(activity, "{\"360021242292\":\"player-7\"}")
        assertEquals(RequestListActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        // Only the version field and the JSON's field are kept, so the other device fields may
        // vary; the expected version is the package's versionName.
        assertEquals(listOf("360000890271: $version", "360021242292: player-7"), fields().filter { it.startsWith("360000890271") || it.startsWith("360021242292") })

        // A null json clears the fields of the previous call.
        ZendeskTicketsUpdateFromUnity.showHelpCenterActivity(activity, null)
        assertEquals(HelpCenterActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
        // With a null JSON the list is back to the five fields the launcher adds on its own, so
        // player-7 is gone.
        assertEquals(5, fields().size)
    }

    @Test
    fun unityUtilsConfigPutsTheUsersFieldLast() {
        // The custom field passed in is placed after the factory's own fields.
        val config = ZendeskConfigFactory.createConfig(activity, arrayListOf(CustomField(360021242292L, "player-7"))).d()
        val fields = (config as RequestConfiguration).customFields.map { "${it.id}: ${it.value}" }
        // Index 2 is expected to hold the version field.
        assertEquals("360000890271: 1.1.0", fields[2])
        assertEquals("360021242292: player-7", fields.last())
    }

    @Test
    fun ticketsCheckAnswersTheGameObjectWithTheUpdatedTicketCountOrMinusOne() {
        // UnityUtils.CheckTicketsInZendesk's second step: the device's ticket updates.
        Support.INSTANCE.init(Zendesk.INSTANCE)
        TicketDesk.addTicket("1", 2)
        TicketDesk.addTicket("2", 0)
        // Three tickets with 2, 0 and 5 unread replies give an answer of 2: the count is of
        // tickets with updates, not of replies.
        TicketDesk.addTicket("3", 5)
        // The callback builds the Support.OnTickets message from these two fields.
        val update = ZendeskTicketsUpdateFromUnity().apply { gameObject = "Support"; callbackMethod = "OnTickets" }
        @Suppress("UNCHECKED_CAST") // UpdatesCallback extends the raw callback type
        val callback = UpdatesCallback(update) as lw.e<zendesk.support.RequestUpdates>
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            // The first query succeeds, and its answer is drained on the main looper before the
            // failure is set.
            Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(callback)
            ShadowLooper.idleMainLooper()
            TicketDesk.failWith("network down")
            // There is no idle after this call, yet -1 is already printed before System.out is
            // restored, so the failure answer reaches the callback without the looper.
            Support.INSTANCE.provider().requestProvider().getUpdatesForDevice(callback)
        } finally {
            System.setOut(console)
            TicketDesk.reset()
        }
        // trim drops the trailing newline, so lines() gives exactly the two messages.
        assertEquals(listOf("UnitySendMessage Support.OnTickets: 2", "UnitySendMessage Support.OnTickets: -1"), out.toString().trim().lines())
    }
}
