/*
 * Finishes the current activity when the session value is 104 and that activity passes
 * isAdActivity; otherwise it only logs why the close was skipped.
 */
package com.lorrafen.ads

import adslog.AdLogger

internal class AutoCloseSessionHandler(
    private val autoCloseManager: AutoCloseManager,
) {
    suspend fun handle(session: Int) {
        if (session == 104) {
            // Read as each value arrives, so the activity that is current at that moment is the
            // one checked.
            val activity = autoCloseManager.activityTracker.currentActivity
            when {
                activity == null ->
                    AdLogger.fine { "[AutoClose] Close skipped: no activity" }

                !activity.isAdActivity() ->
                    AdLogger.fine { "[AutoClose] Close skipped: activity is client" }

                else -> {
                    AdLogger.info { "[AutoClose] Closing ad" }
                    activity.finish()
                }
            }
        }
    }
}
