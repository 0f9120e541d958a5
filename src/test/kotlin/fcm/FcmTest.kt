package fcm

import com.google.firebase.messaging.FirebaseMessaging
import com.lorrafen.fcm.FcmManager
import com.lorrafen.fcm.FcmMessagingService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ti.FirebaseController

@RunWith(RobolectricTestRunner::class)
class FcmTest {
    @Test
    fun tokenIsFetchedOnceFirebaseIsUpAndRefreshedByTheService() {
        FirebaseMessaging.token = "fetched"
        modules.ModulesLoader.init(RuntimeEnvironment.getApplication())
        val store = FcmManager.requireValue().tokenStore.fcmToken
        assertEquals("", store.get())

        // Consent lets Firebase initialize (what the consent flow's Firebase callback does).
        FirebaseController.isInitialized.set(true)
        FirebaseController.dataCollectionDefaultChange.onComplete()
        ShadowLooper.idleMainLooper()
        assertEquals("fetched", store.get())

        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("refreshed")
        assertEquals("refreshed", store.get())
    }
}
