/*
 * Dispatches one of several callbacks chosen by caseIndex, casting the stored target and the
 * single argument to the types that case expects, so a wrong type throws ClassCastException. Case
 * 0 returns the web view and every other case returns Unit. The companion wraps the Firebase
 * consent case as an RxJava Consumer.
 */
package playable

import android.content.Context
import android.webkit.WebView
import io.reactivex.functions.Consumer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.util.logging.Level
import device.info.TokenHolder
import ti.FirebaseController
import app.analytics.events.EventBatchController as BatchController

class DeviceCallbackFactory2(
    val target: Any,
    val caseIndex: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Factory of the playable view: hands out the already prepared web view.
                target as WebView
            }
            1 -> {
                // The argument is only cast, so anything other than an IOException fails here
                // before target is touched.
                p1 as IOException
                (target as l.b).m = true
                Unit
            }
            2 -> {
                val callback = target as TokenHolder
                // A null or non-string argument throws here, leaving the previous token in place.
                callback.challengeToken = p1 as String
                Unit
            }
            3 -> {
                // Applies the user's consent to Firebase, initializing it on the first grant.
                val firebaseConsent = p1 as Boolean
                // The enabled flag is updated on every call, including a refusal before Firebase
                // was ever initialized.
                FirebaseController.isEnabled.set(firebaseConsent)
                if (firebaseConsent && !FirebaseController.isInitialized.get()) {
                    val context = target as Context
                    FirebaseApp.initializeApp(context)
                    FirebaseController.isInitialized.set(true)
                    FirebaseController.dataCollectionDefaultChange.onComplete()
                }
                // Crashlytics is only reached once FirebaseApp exists, so a refusal before the
                // first grant leaves Firebase uninitialized.
                if (FirebaseController.isInitialized.get()) {
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(firebaseConsent)
                }
                Unit
            }
            else -> {
                // Every caseIndex outside 0 to 3 lands here, negatives included.
                val isAvailable = p1 as Boolean
                val logger = (target as BatchController).logger
                val level = Level.INFO
                // The message string is only built when the logger is enabled.
                if (logger.isEnabled) {
                    logger.delegate.log(level, "[BATCH] Connection state change received, isAvailable: $isAvailable")
                }
                Unit
            }
        }
    }

    /**
     * create does not read the value the Consumer receives; each accept runs case 3 with true, so
     * every emission counts as a grant.
     */
    companion object {
        /** The start-up's consumer of consent states that grant Firebase: applies the grant (case 3). */
        fun create(context: Context): Consumer<Any> = Consumer { DeviceCallbackFactory2(context, 3).invoke(true) }
    }
}
