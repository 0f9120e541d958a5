/*
 * Streams the app's foreground/background state and its session state to Unity as JSON messages.
 * LifecycleInit launches two collectors in the app scope on the Unity dispatcher. Each collector
 * maps tracker values to string labels and posts a JSON object through the Unity handler under an
 * event name. Errors are logged and end the stream in which they occur.
 */
package com.lorrafen.lifecycle.unity

import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.UnityHandlerHolder
import coroutines.AppCoroutines
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import app.lifecycle.di.Lifecycle2
import app.lifecycle.di.LifecycleComponent
import app.lifecycle.SessionRelayLog
import org.json.JSONObject

public object LifecyclePlugin {

    private val lifecycle: Lifecycle2 = LifecycleComponent.get()

    @JvmStatic
    public fun GetCurrentSessionId(): Int = lifecycle.applicationTracker.getSession().id

    /**
     * Each call launches two new collectors, so calling this twice posts every event twice.
     */
    @JvmStatic
    public fun LifecycleInit() {
        val scope = AppCoroutines.scope + UnityDispatchers.context

        val currentApplicationStateFlow = lifecycle.fragmentTracker.stateFlow(false)
            .map {
                // Only the value 100 maps to "background"; every other value is sent as
                // "foreground".
                if (it == 100) {
                    "background"
                } else {
                    "foreground"
                }
            }
        currentApplicationStateFlow
            .onEach { state ->
                val data = hashMapOf<String, Any?>(
                    "state" to state,
                )
                // For example, this gives {"state":"background"}.
                val raw = JSONObject(data).toString()
                UnityHandlerHolder.handler?.post(androidx.core.content.res.a_2(3, "ELApplicationStateChanged", raw))
            }
            .catch {
                SessionRelayLog.error("Error received in stream ELApplicationStateChanged", it)
            }
            .launchIn(scope)

        // The emitted state value is ignored; each emission triggers a fresh getSession() read, so
        // the id and state sent come from the session at that moment.
        val sessionFlow = lifecycle.applicationTracker.observeStates().map { lifecycle.applicationTracker.getSession() }
        sessionFlow
            .onEach { session ->
                val state = when (session.state) {
                    101 -> "started"
                    102 -> "may_stop"
                    103 -> "merged"
                    104 -> "stopped"
                    else -> "UNKNOWN"
                }

                // For example, a session with id 7 in state 101 is sent as a JSON object with id 7
                // and state "started". Any state outside 101 to 104 is sent as "UNKNOWN" rather
                // than being dropped.
                val data = hashMapOf<String, Any>(
                    "id" to session.id,
                    "state" to state,
                )
                val raw = JSONObject(data).toString()
                UnityHandlerHolder.handler?.post(androidx.core.content.res.a_2(3, "ELSessionStateChanged", raw))
            }
            .catch {
                SessionRelayLog.error("Error received in stream ELSessionStateChanged", it)
            }
            .launchIn(scope)
    }

}
