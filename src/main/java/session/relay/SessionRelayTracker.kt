/*
 * Holds the mutable state shared by the relay helpers and wires them into one pipeline.
 * bindLifecycle passes each config through ConfigCollector, combines the latest config with
 * lifecycle values, and hands each value to SessionStateHandler, which emits session states into
 * stateChannel. The heartbeat and end-of-session jobs sit in atomic slots, so a second launch is
 * cancelled while one is stored.
 */
package session.relay

import android.content.Context
import config.CoroutineScopeHolder
import config3.ConfigController
import coroutines.CoroutineScopes
import defaults.DefaultValues
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import l00.i_2
import l00.k_2
import session.LifecycleTracker2

internal class SessionRelayTracker(
    context: Context,
    private val lifecycle: LifecycleTracker2
) : SessionTracker {

    var enabled = false
    val sessionPreferences = SessionPreferences(context)
    var heartBeatInterval = 5000L
    val heartBeatJob = AtomicReference<Job>()
    val sessionEndJob = AtomicReference<Job>()
    var sessionRelayConfig: SessionRelayConfig =
        SessionRelayConfigImpl(
            DefaultValues.get<Int>(null, 0, true, null, 0, 12)
        )
    /**
     * Replays the last state to new subscribers and buffers 16 more. When the buffer is full, the
     * oldest state is dropped, so tryEmit never fails.
     */
    val stateChannel = MutableSharedFlow<SessionState>(
        1,
        16,
        BufferOverflow.DROP_OLDEST
    )

    override val state: i_2<SessionState>
        get() = k_2.h(
            k_2.a(stateChannel)
        )

    fun bindLifecycle(configController: ConfigController) {
        configController.fetchConfig(CoroutineScopeHolder())
            .onEach { config -> ConfigCollector(this)(config) }
            .combine(lifecycle.observeStates()) { config, activityCount ->
                SessionCountCollector()(config, activityCount)
            }
            .onEach { activityCount -> SessionStateHandler(this)(activityCount) }
            .launchIn(CoroutineScopes.collectScope)
    }
}
