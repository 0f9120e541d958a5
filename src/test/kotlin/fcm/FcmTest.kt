/*
 * Checks the FCM token path. Once Firebase reports it is up, the stored token is filled from
 * FirebaseMessaging and reaches Adjust. A later onNewToken from the messaging service replaces it
 * in the store and in Adjust.
 */
package fcm

import analytics.AnalyticsService
import applies.Region
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessaging
import com.lorrafen.fcm.FcmManager
import com.lorrafen.fcm.FcmMessagingService
import consent6.AnalyticsConsent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import privacy.PrivacyManager
import privacy.consent.ConsentStatus
import testing.waitUntil
import ti.FirebaseController

@RunWith(RobolectricTestRunner::class)
class FcmTest {
    @Test
    fun tokenIsFetchedOnceFirebaseIsUpAndEachNewOneReachesAdjust() {
        // The token must be set before the modules start, so the fetch finds it.
        FirebaseMessaging.token = "fetched"
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        val store = FcmManager.requireValue().tokenStore.fcmToken
        // Before Firebase is up, the store holds the empty string.
        assertEquals("", store.get())
        // The user consents to Adjust: analytics starts its adapter (no token yet).
        PrivacyManager.requireValue().update(
            AnalyticsConsent(true, Region.EU, false, false, ConsentStatus.ACCEPTED, linkedMapOf(AnalyticsService.ADJUST to true))
        )

        // Consent lets Firebase initialize (what the consent flow's Firebase callback does).
        FirebaseController.isInitialized.set(true)
        // Completing this signal is what lets the token fetch run.
        FirebaseController.dataCollectionDefaultChange.onComplete()
        // Runs the main-thread work that the signal queued, so the token is stored by the next
        // check.
        ShadowLooper.idleMainLooper()
        assertEquals("fetched", store.get())
        // The message includes Adjust's current token for the failure report.
        waitUntil("fetched token at Adjust: ${Adjust.pushToken}") { Adjust.pushToken == "fetched" }

        // The service is built and onNewToken is called directly, the way the system would call
        // it.
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("refreshed")
        // The new token is stored before this line returns.
        assertEquals("refreshed", store.get())
        waitUntil("refreshed token at Adjust: ${Adjust.pushToken}") { Adjust.pushToken == "refreshed" }
    }
}
