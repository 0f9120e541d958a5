/*
 * Runs the consent sync against a local ConsentServer, which records every sync request and
 * answers with the status set in syncAnswer. A refused send keeps syncRequired set, nothing is
 * sent again until a new activity starts a session, and then the same body goes out and the flag
 * clears. The EU test reads the sync requests until one carries a GDPR object and checks its
 * vendor list version and language.
 */
package consent.sync

import android.app.Activity
import app.consent7.ConsentState as EasyConsentState
import applies.Region
import com.google.gson.JsonParser
import com.lorrafen.hidden.spots.R
import consent.ads.AdsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.startEuAdsPage
import testing.startWithConsentServer
import testing.ConsentServer
import testing.awaitScreen
import testing.click
import testing.waitUntil
import java.util.concurrent.TimeUnit

/**
 * The consent sync as the consent module starts it, with the sync server on this machine: the
 * player's decision reaches it once the consent flow ends; a refused send keeps the sync required
 * and goes again at the next session start.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentSyncTest {

    @Test
    fun theDecisionReachesTheSyncServerAndARefusedSendGoesAgainAtTheNextSessionStart() {
        // The answer is set before the module starts, so the very first send is already refused.
        ConsentServer.syncAnswer = 500
        val module = startWithConsentServer(Region.OTHER)

        // The sync skips a decision made before the cold-launch region check passes (a server region
        // or the one-second timeout): the player answers once the check has passed.
        waitUntil("cold-launch check") { module.consentFlow.coldLaunchCheckPassed.value == true }
        // Outside the EU the player agrees to the terms page, then the flow ends.
        module.easyConsent.setConsentState(EasyConsentState.ACCEPTED)
        module.consentFlow.finishConsent()
        // The !! fails the test if no sync request arrives within 20 seconds.
        val refused = ConsentServer.syncRequests.poll(20, TimeUnit.SECONDS)!!
        val body = JsonParser.parseString(refused.body.readUtf8()).asJsonObject
        // The accepted terms state is sent as 1; outside the EU "applies" holds the region code
        // and "gdpr" is null.
        assertEquals(1, body["consent_easy"].asJsonObject["state"].asInt)
        assertEquals(Region.OTHER.code, body["consent_ads"].asJsonObject["applies"].asInt)
        assertTrue(body["consent_ads"].asJsonObject["gdpr"].isJsonNull)
        assertEquals("5.2.0", body["ads_module_version"].asString)
        assertTrue(refused.getHeader("X-Easy-Installation-Id")!!.isNotEmpty())
        // The terms and the flow's end are two changes: each one sends, and each send is refused
        // (a slow machine may space the sends out: the drain waits for a quiet five seconds).
        while (ConsentServer.syncRequests.poll(5, TimeUnit.SECONDS) != null) Unit
        waitUntil("the sync is still required") { module.sync.settings.syncRequired().get() }

        // Nothing goes again until the next session starts.
        ConsentServer.syncAnswer = 200
        // The server now answers 200, but no request arrives within one second, because retries
        // happen only at a session start.
        assertNull(ConsentServer.syncRequests.poll(1, TimeUnit.SECONDS))
        // A newly started activity counts as the next session start, which sends again.
        Robolectric.buildActivity(Activity::class.java).setup()
        val sent = ConsentServer.syncRequests.poll(20, TimeUnit.SECONDS)!!
        // The resent body equals the refused one, so the decision is resent unchanged.
        assertEquals(body, JsonParser.parseString(sent.body.readUtf8()).asJsonObject)
        waitUntil("the sync is done") { !module.sync.settings.syncRequired().get() }
    }

    /** In the EU the ads page's accept reaches the sync server with the GDPR decision in the vendor list's language. */
    @Test
    @Config(instrumentedPackages = ["consent"])
    fun inTheEuTheAdsPagesAcceptReachesTheSyncServer() {
        val flow = startEuAdsPage().second
        flow.awaitScreen<AdsFragment>().click(R.id.positiveAction)
        waitUntil("flow finished") { flow.isFinishing }

        // generateSequence ends when a poll times out with null, and first then throws, so the
        // test fails if no request carrying GDPR arrives.
        val gdpr = generateSequence { ConsentServer.syncRequests.poll(20, TimeUnit.SECONDS) }
            .map { JsonParser.parseString(it.body.readUtf8()).asJsonObject["consent_ads"].asJsonObject["gdpr"] }
            .first { !it.isJsonNull }.asJsonObject
        assertEquals(listOf(7, "en"), listOf(gdpr["vendor_list_version"].asInt, gdpr["consent_language"].asString))
    }
}
