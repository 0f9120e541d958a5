package fcminit

import com.google.firebase.messaging.FirebaseMessaging
import com.lorrafen.fcm.FcmManager
import fcmlogging.FcmLogs
import io.reactivex.functions.Action

/**
 * Runs once the error reporter (Firebase) is initialized: asks Firebase Messaging for the current
 * token and hands it to the manager's store; a failure is only logged.
 */
class FcmInitCallback(private val manager: FcmManager) : Action {
    override fun run() {
        FcmLogs.logInfo("Firebase initialized: fetching token")
        val onToken = FcmManager.TokenFetchCallback(manager)
        FirebaseMessaging.getInstance().token
            .addOnSuccessListener { token -> onToken(token) }
            .addOnFailureListener { error -> FcmLogs.logError("Fetching token failed", error) }
    }
}
