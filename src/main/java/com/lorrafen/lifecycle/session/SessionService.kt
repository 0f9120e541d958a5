/*
 * Ends the lifecycle tracker's session when the user removes the app's task while no activity is
 * current. Starting the service does nothing, and the service is not restarted by the system if it
 * is killed. Its only work happens in onTaskRemoved. The companion starts and stops it with
 * explicit intents.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import app.lifecycle.di.LifecycleComponent
import app.lifecycle.SessionRelayLog
import session.LifecycleTracker2

public class SessionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        // If the tracker from dependency injection is not a LifecycleTracker2, the method returns
        // and the session is left as it is.
        val tracker = LifecycleComponent.get().diApplicationTracker as? LifecycleTracker2?
            ?: return

        if (tracker.config.currentActivity != null) {
            SessionRelayLog.debug("[Session] Force stop skipped, app is active")
            return
        }

        SessionRelayLog.info("[Session] Force stop")
        with(tracker) {
            // Queued messages with this what value are removed before the state changes, so none
            // of them runs after the session is stopped.
            handler.removeMessages(100500)
            // 104 is the "stopped" session state
            this.setState(104)
        }
    }

    companion object {
        /** Runs the service while a session lives, so the system reports the task's removal. */
        fun requestStart(context: Context) {
            context.startService(Intent(context, SessionService::class.java))
        }

        fun requestStop(context: Context) {
            context.stopService(Intent(context, SessionService::class.java))
        }
    }
}
