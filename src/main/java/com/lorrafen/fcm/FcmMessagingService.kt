/*
 * Receives refreshed FCM tokens from Firebase and saves each one in the token store of the
 * FcmManager built from the application context.
 */
package com.lorrafen.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import fcmlogging.FcmLogs

public class FcmMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        val manager = FcmManager.getOrCreate(applicationContext)

        FcmLogs.logInfo("Token refreshed: $token")
        manager.tokenStore.fcmToken.set(token)
    }

}
