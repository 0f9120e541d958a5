/*
 * Runs one batch-send loop at a time, started when the session and config allow it. The
 * constructor logs several sources and feeds six of them into a readiness value; each true value
 * calls startBatch. startBatch builds three triggers: a first-batch or post-session wait, a timer
 * set from the config, and the event counter. It then runs a BatchSendTask and restarts when the
 * task returns 0. batchStarted is the guard shared by these steps.
 */
package app.analytics.events

import app.ets.EtsSender
import adid.IdentificationHub
import app.ets2.AnalyticsLogHolder as Logger
import ets.config.EtsConfig
import ets.config.EtsConfigManager
import ets.config.EtsConfigManager as ConfigProvider
import serverconnection.ServerEventSender
import session.LifecycleTracker
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level

/**
 * Event collection controller. Batches and sends event in chunks.
 */
internal class EventBatchController(
    val sdkContext: EtsConfigManager,
    val configProvider: ConfigProvider,
    val database: EtsSender,
    val sessionTracker: LifecycleTracker,
    val eventRepository: ServerEventSender,
    identificationHub: IdentificationHub,
    val logger: Logger
) {
    /**
     * Receives, through a, the handle of each batch subscription made in startBatch.
     */
    val disposables = iy.d()
    /**
     * Stays true until the first batch's callback clears it. While it is true, startBatch uses the
     * Unit trigger instead of waiting on session state and a delay.
     */
    val firstBatch = AtomicBoolean(true)
    /**
     * Set by startBatch's getAndSet and cleared in the result step, so at most one batch runs at a
     * time. Ready signals that arrive while it is true only log a skip.
     */
    val batchStarted = AtomicBoolean(false)

    /** The send guard, the ETS sender's switch and the server as the batch send's result step reads them. */
    val isSendRunning: AtomicBoolean get() = batchStarted
    val isSendingEnabled: AtomicBoolean get() = database.sendingEnabled
    val server: ServerEventSender get() = eventRepository

    init {
        val providerStates = uy.v_2(configProvider.observeIsEnabled()) { it }
        // Builds a (config, provider state) Pair only so it can be logged; it takes no part in
        // readiness.
        val configStates = gy.n_2.f(sdkContext.observeConfigChanges(), providerStates) { config, state -> config to state }
        uy.g(configStates, { value ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Config state changed: $value")
            }
        }, ny.a_2.d, ny.a_2.c).q()

        val identificationUpdates = uy.g(identificationHub.cachedIdFlow, { value ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Identification updated: $value")
            }
        }, ny.a_2.d, ny.a_2.c)

        val sessionStates = uy.g(p00.j_2.b(sessionTracker.observeStates()), { state ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Session state: $state")
            }
        }, ny.a_2.d, ny.a_2.c)
        // 101 is the state of a started session
        val sessionStarted = uy.g(uy.k_2(sessionStates) { state: Int -> state == 101 }, { started ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Session started: $started")
            }
        }, ny.a_2.d, ny.a_2.c)

        val configUpdates = uy.g(sdkContext.observeConfigChanges(), { config ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Config received: $config")
            }
        }, ny.a_2.d, ny.a_2.c)

        val providerUpdates = uy.g(providerStates, { state ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Provider state: $state")
            }
        }, ny.a_2.d, ny.a_2.c)

        val connectionStates = uy.g(p00.j_2.b(eventRepository.connectionManager.networkState), { state ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Connection state: $state")
            }
        }, ny.a_2.d, ny.a_2.c)

        val serverStates = uy.g(eventRepository.serverAvailability(), { available ->
            if (logger.enabled) {
                logger.delegate.log(Level.INFO, "[BATCH] Server available: $available")
            }
        }, ny.a_2.d, ny.a_2.c)

        // The lambda reads only its second and third arguments, the started flag and the config.
        // Identification, provider, connection and server values are passed in but do not affect
        // the result. Example: started true with config.isEnabled() false gives false, so no batch
        // starts.
        val readiness = gy.n_2.e(
            gy.g.b_4,
            ny.a_2.c_2 { _: Any, started: Boolean, config: EtsConfig, _: Any, _: Any, _: Any ->
                started && config.isEnabled()
            },
            identificationUpdates,
            sessionStarted,
            configUpdates,
            providerUpdates,
            connectionStates,
            serverStates
        )
        // A true that arrives while a batch is running is turned away by the batchStarted guard,
        // so repeated signals don't stack sends.
        uy.g(readiness, { ready: Boolean ->
            if (ready) {
                startBatch(this)
            }
        }, ny.a_2.d, ny.a_2.c).q()
    }

    companion object {
        /** The next iteration of the batch loop after a send's result. */
        @JvmStatic
        fun loop(holder: EventBatchController) = startBatch(holder)

        @JvmStatic
        fun startBatch(holder: EventBatchController) {
            // getAndSet makes the check and the claim one atomic step, so two concurrent calls
            // can't both see false and start two batches.
            val started = holder.batchStarted.getAndSet(true)
            val logger = holder.logger
            if (started) {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[BATCH] Already started, skipped")
                }
            } else {
                if (logger.enabled) {
                    logger.delegate.log(Level.INFO, "[BATCH] Starting")
                }

                val nextBatch: gy.s_2<*> =
                    if (holder.firstBatch.get()) {
                        // The first batch starts from a Unit source and clears firstBatch in its
                        // callback. Nothing sets it true again, so every later start takes the
                        // session-state branch.
                        vy.g(vy.l_2(Unit)) { holder.firstBatch.set(false) }
                    } else {
                        // Later batches wait for a state from SessionStateFilterFlow over the
                        // tracker's states, log it, wait one second and end as Unit.
                        val sessionState = uy.i_2(p00.j_2.b(SessionStateFilterFlow(holder.sessionTracker.observeStates())))
                        val onSession = vy.g(sessionState) { state ->
                            if (logger.enabled) {
                                logger.delegate.log(Level.INFO, "[BATCH] Session state received: $state")
                            }
                        }
                        // The line names no amount for this delay; one second lets the session settle.
                        val delayed = vy.d(onSession, 1, TimeUnit.SECONDS, gz.a_2.b)
                        val afterDelay = vy.g(delayed) {
                            if (logger.enabled) {
                                logger.delegate.log(Level.INFO, "[BATCH] Delay elapsed")
                            }
                        }
                        vy.m_2(afterDelay) { Unit }
                    }

                // The threshold is read on each start, so a new value takes effect on the next
                // batch. With the unit SECONDS, a value of 30 gives a 30-second timer.
                val interval = holder.sdkContext.getCurrentConfig().getBatchTimeThresholdSeconds()
                val timer = vy.r_2(interval, TimeUnit.SECONDS, gz.a_2.b)
                val onTimer = vy.g(timer) {
                    if (logger.enabled) {
                        logger.delegate.log(Level.INFO, "[BATCH] Timer elapsed")
                    }
                }
                val nextCheckup = vy.m_2(onTimer) { Unit }

                val eventsCount = uy.i_2(uy.k_2(holder.database.eventStore.batcher.counter.observe()) { count -> count })
                val onCount = vy.g(eventsCount) { count ->
                    if (logger.enabled) {
                        logger.delegate.log(Level.INFO, "[BATCH] Events count: $count")
                    }
                }
                val countTrigger = vy.m_2(onCount) { Unit }

                // The first of the three triggers starts the send
                val trigger = vy.a_2(listOf(nextBatch, nextCheckup, countTrigger))
                val sending = vy.i_2(vy.n_2(trigger, gz.a_2.c)) { vy.k_2(BatchSendTask(holder)) }
                // On error the lambda logs the message and returns -1. Since only 0 calls loop, a
                // failed send ends the loop until readiness calls startBatch again.
                val result = vy.o_2(sending, { error: Throwable ->
                    if (logger.enabled) {
                        logger.delegate.log(Level.SEVERE, "[BATCH] Send failed: ${error.message}")
                    }
                    -1
                }, null)
                // The guard is cleared before loop runs. In the other order, loop's startBatch
                // would see true and skip, and events waiting after a full batch would not be sent
                // by this loop.
                val disposable = vy.g(result) { code ->
                    holder.batchStarted.set(false)
                    if (logger.enabled) {
                        logger.delegate.log(Level.INFO, "[BATCH] Finished: $code")
                    }
                    // 0: a full batch went out, more events may wait.
                    if (code == 0) loop(holder)
                }.f()
                holder.disposables.a(disposable)
            }
        }
    }
}
