/*
 * Checks end to end that a server-side event reaches analytics once consent has been given. The
 * config switches the feature on, and consent is accepted before the session starts. A served
 * response lists one event, and the test waits for that event to be recorded. The advertising id
 * lookup is shadowed, so code that reads it under Robolectric gets a fixed answer.
 */
package app.serverevents

import android.content.Context
import applies.Region
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.lorrafen.analytics.event.AnalyticsEvent
import consent6.AnalyticsConsent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import privacy.PrivacyManager
import privacy.consent.ConsentStatus
import testing.recordEvents
import testing.waitUntil
import testing.withConfig
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ServerEventsTest.PlayServicesAdId::class])
class ServerEventsTest {
    /** The device's Play services, which give its advertising id (Robolectric's device has none). */
    @Implements(value = AdvertisingIdClient::class, isInAndroidSdk = false)
    class PlayServicesAdId {
        companion object {
            /**
             * JvmStatic makes the shadow method a real static, matching the static
             * getAdvertisingIdInfo it replaces; the false argument is the Info's limit-ad-tracking
             * flag.
             */
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false)
        }
    }

    @Test
    fun serverEventsLoadOnceTheConsentFlowIsDoneAndReachAnalytics() {
        // A copy-on-write list, so the polling in waitUntil can read it safely while recording
        // appends to it.
        val seen = CopyOnWriteArrayList<AnalyticsEvent>()
        // Inside beforeSession the recorder is attached before consent is accepted, so an event
        // fired as soon as consent lands is still caught.
        withConfig(
            """{"extended_params":{"v":1},"analytics":{"server_side_events":{"enabled":1}}}""",
            beforeSession = {
                recordEvents(seen)
                PrivacyManager.requireValue().update(AnalyticsConsent(true, Region.EU, false, false, ConsentStatus.ACCEPTED, linkedMapOf()))
            },
            served = mapOf("/server_events" to """{"events":[{"e":"srv_bonus","p":{"coins":5},"n":"firebase"}]}"""),
        ) {
            // The failure message embeds the current list, so a timeout shows every event that did
            // arrive.
            waitUntil("server event tracked: $seen") { seen.any { it.name == "srv_bonus" } }
        }
    }
}
