/*
 * Holds the shared parts of the server-side events feature: the analytics sink, the event client
 * and the latest config. Its constructor arranges for the feature to start once privacy consent
 * completes.
 */
package app.serverevents

import android.content.Context
import connection.ConnectionManager
import privacy.PrivacyManager
import events.ServerEventsClient
import kotlinx.coroutines.flow.MutableSharedFlow
import server.events.ServerEventsConfig
import session.LifecycleTracker
import adid.IdentificationHub
import analytics.Analytics

internal class ServerEventsManager(
    context: Context,
    connectionManager: ConnectionManager,
    consentManager: PrivacyManager,
    val sessionTracker: LifecycleTracker,
    val logger: IdentificationHub
) {

    val eventSink = Analytics.instance
    /**
     * Loads events through the given context and connection manager.
     */
    val eventSource = ServerEventsClient(context, connectionManager)
    /**
     * A replay of one keeps the latest config, so each new session's subscription gets it at once.
     */
    val eventFlow = MutableSharedFlow<ServerEventsConfig>(replay = 1)

    init {
        // StartRunnable runs only when the consent completable completes.
        consentManager.completable()
            .subscribe(StartRunnable(this))
    }
}
