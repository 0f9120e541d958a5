/*
 * Sets each received id as the Crashlytics user id, but only while the error reporter's enabled
 * flag is true.
 */
package app.startup

import com.google.firebase.crashlytics.FirebaseCrashlytics
import reporting.ErrorReporterHolder

object PushTokenHandler: Function1<String, Unit> {

    override fun invoke(id: String) {
        if (ErrorReporterHolder.enabled.get()) {
            FirebaseCrashlytics.getInstance().setUserId(id)
        }
    }
}
