/*
 * A thin top-level helper over the default Crashlytics instance, so callers record non-fatals
 * through one function.
 */
package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Hands an exception the code caught and went on from to the crash reports as a non-fatal.
 */
fun logHandledException(throwable: Throwable) {
    FirebaseCrashlytics.getInstance().recordException(throwable)
}
