/*
 * Keeps process-wide flags as AtomicBooleans, so any thread can read them or compare-and-set them
 * without a lock.
 */
package ti

import io.reactivex.subjects.CompletableSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Firebase's state as consent drives it: whether the user allows it, whether it was initialized,
 * and a signal that completes on its first initialization.
 */
object FirebaseController {
    val isEnabled = AtomicBoolean(false)
    val isInitialized = AtomicBoolean(false)
    /**
     * A subscriber that arrives after completion still gets onComplete at once.
     */
    val dataCollectionDefaultChange: CompletableSubject = CompletableSubject.create()
}
