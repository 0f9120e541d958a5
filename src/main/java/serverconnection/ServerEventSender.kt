/*
 * Sends events through an externally set client and backs off after failures. trySend checks the
 * device network, then the server availability flag, then whether a client is present, before
 * delegating. A failed send clears the flag and starts a timer that sets it again. The timer's
 * delay doubles with each back-off until a success resets it. A copy of the server settings is
 * kept up to date from the settings observable.
 */
package serverconnection

import app.ets2.AnalyticsLogHolder
import analytics.ets.EtsEventSender
import android.content.Context
import connection.ConnectionManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.logging.Level
import serverconfig.ServerSettingsManager

internal class ServerEventSender(
    private val context: Context,
    private val appId: String,
    val connectionManager: ConnectionManager,
    private val settings: ServerSettingsManager,
    private val logger: AnalyticsLogHolder
) : EventSender {

    var currentClient: EtsEventSender? = null
    /**
     * Starts true so that sends go ahead before any failure; it is false only during a back-off
     * window.
     */
    private val networkAvailable: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
    private val disposables = SerialDisposable()
    /**
     * The timeout uses the value read before doubling, so with a base of 30 seconds the waits run
     * 30, 60 and then 120 seconds until a success resets the value to 1.
     */
    private val retryMultiplier = AtomicInteger(1)

    private var serverConfig = settings.get()

    init {
        // Ignores repeated configs and ones equal to the stored copy before replacing it.
        settings.configObservable
            .distinctUntilChanged()
            .filter { config -> config != serverConfig }
            .doOnNext { config -> serverConfig = config }
            .subscribe()
    }

    /**
     * The checks run in this order, so an offline device takes precedence over the back-off, which
     * takes precedence over a missing client.
     */
    override fun trySend(event: Event): Int {

        if (connectionManager.isNetworkAvailable.not()) {
            return NetworkNotAvailable
        }
        if (isReady().not()) {
            return NetworkError
        }

        // The client is read once into a local so that the identity check below compares it with
        // the client that actually failed.
        val client = this.currentClient
            ?: return NoClient

        return when (client.trySend(event)) {
            SUCCESS_CODE -> {
                retryMultiplier.set(1)
                SUCCESS_CODE
            }

            else -> {
                // If the client was swapped in the meantime, the failure returns NetworkError
                // without starting a back-off.
                if (client === this.currentClient) {
                    // mark the server unavailable until the back-off timer fires
                    networkAvailable.onNext(false)
                    val current = disposables.get()
                    // Only one timer runs at a time, so further failures during a back-off do not
                    // double the multiplier again.
                    if (current == null || current.isDisposed) {
                        // double the back-off multiplier atomically, using its previous value
                        var multiplier: Int
                        do {
                            multiplier = retryMultiplier.get()
                        } while (!retryMultiplier.compareAndSet(multiplier, multiplier * 2))
                        val timeout = settings.get().availabilityTimeoutSeconds * multiplier
                        val level = Level.INFO
                        if (logger.isEnabled) {
                            logger.logger.log(level, "Start server availability timeout seconds: $timeout")
                        }
                        // Setting a new timer disposes the previous one; when the timer completes
                        // it emits true, which reopens sending.
                        disposables.set(
                            Completable.timer(timeout, TimeUnit.SECONDS)
                                .doOnComplete { networkAvailable.onNext(true) }
                                .subscribe()
                        )
                    }
                }
                NetworkError
            }
        }
    }

    /** Whether the server is taken to be available (false during the back-off), then each change. */
    fun serverAvailability(): Observable<Boolean> = networkAvailable.hide()

    fun isReady(): Boolean {
        // A missing value counts as not ready.
        return networkAvailable.value ?: false
    }

    fun isAvailable(): Boolean = isReady()

    /**
     * Result codes of trySend; any client result other than SUCCESS_CODE is reported as
     * NetworkError.
     */
    companion object {
        const val SUCCESS_CODE = 0
        const val NetworkNotAvailable = 2
        const val NetworkError = 4
        const val NoClient = 6
    }
}
