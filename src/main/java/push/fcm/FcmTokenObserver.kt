/*
 * Runs as a task that asks Firebase Messaging for the current token and hands it to the FCM
 * manager once the request succeeds.
 */
package push.fcm

import android.support.v4.media.session.e
import com.lorrafen.fcm.FcmManager
import com.google.firebase.messaging.FirebaseMessaging
import fcmlog.Fcm
import tasks.ExecutableTask

class FcmTokenObserver(private val fcmModule: FcmManager) : ExecutableTask {

    override fun run() {
        Fcm.d { "Firebase initialized: start token observing" }

        // Failures go only to the listener from e(9), so the manager never hears about them.
        FirebaseMessaging.getInstance().token
            .addOnFailureListener(e(9))
            .addOnSuccessListener { token -> fcmModule.onTokenReceived(token) }
    }
}
