package com.lorrafen.unity

import adid.IdentificationHub
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.CustomField
import zendesk.support.SupportScreen
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestConfiguration
import zendesk.support.requestlist.RequestListActivity
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ZendeskTicketsUpdateFromUnityTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(androidx.appcompat.R.style.Theme_AppCompat) }.setup().get()
        .also { IdentificationHub.getOrCreate(it) }

    private fun fields() = shadowOf(activity).nextStartedActivity.getStringArrayListExtra(SupportScreen.EXTRA_FIELDS)!!

    @Test
    fun screensCarryTheAppVersionAndTheLastJsonsFields() {
        ZendeskTicketsUpdateFromUnity.showRequestListActivity(activity, "{\"360021242292\":\"player-7\"}")
        assertEquals(RequestListActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        assertEquals(listOf("360000890271: $version", "360021242292: player-7"), fields().filter { it.startsWith("360000890271") || it.startsWith("360021242292") })

        // A null json clears the fields of the previous call.
        ZendeskTicketsUpdateFromUnity.showHelpCenterActivity(activity, null)
        assertEquals(HelpCenterActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
        assertEquals(5, fields().size)
    }

    @Test
    fun unityUtilsConfigPutsTheUsersFieldLast() {
        val config = ZendeskConfigFactory.createConfig(activity, arrayListOf(CustomField(360021242292L, "player-7"))).d()
        val fields = (config as RequestConfiguration).customFields.map { "${it.id}: ${it.value}" }
        assertEquals("360000890271: 1.1.0", fields[2])
        assertEquals("360021242292: player-7", fields.last())
    }

    @Test
    fun ticketsCheckAnswersTheGameObjectWithTheCountOrMinusOne() {
        val out = ByteArrayOutputStream()
        val console = System.out
        System.setOut(PrintStream(out, true))
        try {
            ZendeskTicketsUpdateFromUnity().apply { gameObject = "Support"; callbackMethod = "OnTickets" }.run {
                OnSuccess(3)
                OnError("network down")
            }
        } finally {
            System.setOut(console)
        }
        assertEquals(listOf("UnitySendMessage Support.OnTickets: 3", "UnitySendMessage Support.OnTickets: -1"), out.toString().trim().lines())
    }
}
