/*
 * Packs further one-argument callbacks into one class keyed by mode, each casting target and value
 * to what it needs. They cover waiting for an applies refresh, slicing a string, switching sending
 * on or off, and counting events. Other modes choose analytics permissions, dispose a
 * subscription, send an event in a coroutine, compute retry delays and react to a batch send
 * status code.
 */
package applies

import adid.logging.AdLogs as AdIdLog
import app.analytics6.AnalyticsController
import analyticssettings.AnalyticsSettings
import app.analytics.events.EventBatchController as BatchSender
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import common.Options
import gdpr.GdprAnalyticsProvider
import identification.RetryStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import kotlinx.coroutines.launch
import coroutine.AnalyticsScope
import app.ets.EtsSender as SendingController

/**
 * One-argument callback whose body is chosen by [mode]; [target] is the object the body works on.
 */
class SendActionLambda(val target: Any?, val mode: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val target = this.target
        when (mode) {
            0 -> {
                // The result waits on the refresh guard and then emits Unit, since
                // CacheDirCallable(0) returns Unit.
                return (target as AppliesProviderImpl).refreshGuard.awaitReady()
                    .toSingle(CacheDirCallable(0))
            }
            1 -> {
                // The range end is inclusive, so "abcdef" with 1..3 gives "bcd"; a range past the
                // end of the string throws.
                return (target as String).substring(value as IntRange)
            }
            2 -> {
                // The value means disabled, so true stores false in sendingEnabled and false
                // stores true.
                val isDisabled = value as Boolean
                val controller = target as SendingController
                val log = controller.logger
                if (log.enabled) {
                    log.delegate.log(Level.FINE, "sendingEnabled = " + !isDisabled)
                }
                controller.sendingEnabled.set(!isDisabled)
                return Unit
            }
            3 -> {
                val settings = target as AnalyticsSettings
                settings.eventCount = settings.eventCount + 1
                return Unit
            }
            4 -> {
                val gdprApplies = value as Boolean
                // The stored analytics map is used only when GDPR applies and a consent state is
                // set; otherwise every AnalyticsData entry maps to true.
                if (gdprApplies) {
                    val provider = target as GdprAnalyticsProvider
                    if (provider.consentState.isSet()) {
                        return Options.of(provider.consentState.get().analyticsMap)
                    }
                }
                return Options.of(AnalyticsData.values().associateWith { true })
            }
            5 -> {
                (target as Disposable).dispose()
                return Unit
            }
            6 -> {
                val event = value as Event
                val controller = target as AnalyticsController
                // The event is sent in a coroutine on AnalyticsScope; this returns Unit before
                // sending finishes, and errors from sendEvent are not seen here.
                AnalyticsScope.scope.launch {
                    controller.sendEvent(event)
                }
                return Unit
            }
            7 -> {
                val throwable = value as Throwable
                val strategy = target as RetryStrategy
                val nonRetryableError = strategy.nonRetryableError
                val result: Flowable<Long>
                // A throwable that is an instance of nonRetryableError ends retrying at once.
                if (nonRetryableError != null && nonRetryableError.isInstance(throwable)) {
                    result = Flowable.error(throwable)
                } else {
                    val attempt = strategy.attempt
                    val delays = strategy.delays
                    val delaySeconds: Int
                    // Delays are used in order as attempt advances. With delays [1, 5, 10] the
                    // waits are 1, 5 and 10 seconds, after which attempt stays at 3; the last
                    // delay then repeats only if repeatLastDelay is set, otherwise the error is
                    // passed on.
                    if (attempt < delays.size) {
                        strategy.attempt = attempt + 1
                        delaySeconds = delays[attempt]
                    } else {
                        if (!strategy.repeatLastDelay) {
                            return Flowable.error<Long>(throwable)
                        }
                        // An empty delays list reaches last() here and throws
                        // NoSuchElementException.
                        delaySeconds = delays.last()
                    }
                    val log = AdIdLog
                    if (log.enabled) {
                        log.logger.log(Level.CONFIG, "GoogleAdId will retry in $delaySeconds(s)")
                    }
                    // Emits once after delaySeconds seconds.
                    result = Flowable.timer(delaySeconds.toLong(), TimeUnit.SECONDS)
                }
                return result
            }
            else -> {
                val status = value as Int?
                val sender = target as BatchSender
                // This is cleared before any status is handled, so the running flag ends up false
                // for every status, including unknown or null codes.
                sender.isSendRunning.set(false)
                val log = sender.logger

                when (status) {
                    0 -> {
                        if (log.enabled) {
                            log.delegate.log(Level.INFO, "[BATCH] Batch sent successfully, start next iteration")
                        }
                        // Status 0, and status 5 when sending is not enabled, start the next loop
                        // at once; status 4 does so only if the server is already available.
                        BatchSender.loop(sender)
                    }
                    5 -> {
                        if (log.enabled) {
                            log.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, no more events to send")
                        }
                        if (!sender.isSendingEnabled.get()) {
                            BatchSender.loop(sender)
                        }
                    }
                    // Statuses 2, 1 and 6 only log; no new loop starts from here.
                    2 -> {
                        if (log.enabled) {
                            log.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, connection not available")
                        }
                    }
                    4 -> {
                        if (sender.server.isAvailable()) {
                            if (log.enabled) {
                                log.delegate.log(
                                    Level.INFO,
                                    "[BATCH] Error on batch send, server error, but server already available, start next iteration"
                                )
                            }
                            BatchSender.loop(sender)
                        } else {
                            if (log.enabled) {
                                log.delegate.log(Level.INFO, "[BATCH] Error on batch send, server error, waiting")
                            }
                        }
                    }
                    1 -> {
                        if (log.enabled) {
                            log.delegate.log(Level.SEVERE, "[BATCH] Batch send is skipped, AdId is missing, waiting")
                        }
                    }
                    6 -> {
                        if (log.enabled) {
                            log.delegate.log(Level.WARNING, "[BATCH] Batch send is skipped, disabled")
                        }
                    }
                }
                return Unit
            }
        }
    }
}
