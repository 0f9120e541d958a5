/*
 * Process-wide flag. It is volatile, so a write on one thread is seen by reads on other threads.
 */
package flags

/**
 * Whether Firebase analytics was switched off by the user's consent in this process: once set it
 * stays set (app.consent.list.ConsentState.shouldDisableFirebase).
 */
internal object FirebaseFlags {
    @Volatile
    var firebaseDisabled: Boolean = false
}
