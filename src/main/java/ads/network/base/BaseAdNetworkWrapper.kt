/*
 * Starts an ad network's initialization the first time an enabled config is assigned, and tracks
 * how that attempt ends. Assigning config calls onConfigUpdated, which moves status to Pending and
 * launches a coroutine on the default scope. That coroutine waits for an active activity, marks
 * InProgress and passes initializeNetwork a success callback and an error callback. Each outcome
 * sets the final status, reports timing through InitializedNetworks and signals initResult, and
 * isReady turns true only after success. Status never returns to NotInitialized, so at most one
 * attempt runs per instance.
 */
package ads.network.base

import activity.tracker.ActivityTracker
import android.content.Context
import androidx.annotation.CallSuper
import app.core.AppContextHolder
import calendar.Calendar as CoroutineScopeHolder
import ads.coroutines.CoroutineScopes
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.awaitActiveActivity
import prefs.Preferences as PreferencesSource
import java.util.logging.Level
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import networkconfig.ConfigModel
import quaterex.AdLogger

/**
 * Base wrapper for ad network which prepares it for using.
 */

internal abstract class BaseAdNetworkWrapper<T : ConfigModel>(
    val adNetwork: AdNetwork,
    initialConfig: T,
    di: AppContextHolder
) : AdNetworkConfigProvider<T> {

    /**
     * Log tag for wrapper.
     */
    private val logTag = "[${adNetwork.networkName.uppercase()}]"

    /**
     * Context, which can be used for ad network initialization.
     */
    val context: Context = di.context

    protected val dataSource: PreferencesSource = di.preferences

    /**
     * Actual state of activities.
     */
    protected val dataStore: ActivityTracker = di.activityTracker

    /**
     * Actual time provider.
     */
    protected val clock: CoroutineScopeHolder = CoroutineScopeHolder.System

    /**
     * Initialization operation's state. Available for tracking.
     */
    val initResult = hz.b()

    /**
     * Changed only by onConfigUpdated and the two callbacks it builds; isReady reads it.
     */
    private var status = Status.NotInitialized

    val isReady: Boolean
        get() = status == Status.Initialized

    /**
     * The observer runs only on assignment, so initialConfig alone never starts initialization,
     * and assigning a value equal to the current one is ignored.
     */
    override var config: T by Delegates.observable(initialConfig) { _, oldVal, newVal ->
        if (newVal != oldVal) {
            onConfigUpdated(newVal)
        }
    }

    /**
     * Uses to handle current ad network [T] config changes.
     */
    @CallSuper
    open fun onConfigUpdated(config: T) {
        // Pending is set before the launch, so a later enabled config that arrives while this
        // attempt is waiting does not start another one.
        if (config.isEnabled && status == Status.NotInitialized) {
            status = Status.Pending
            AdLogger.instance.log { "$logTag initialization called" }

            CoroutineScopes.defaultScope.launch {
                runCatching {
                    // Suspends until an activity is active; startTime is read afterwards, so the
                    // reported duration excludes this wait.
                    dataStore.awaitActiveActivity()

                    AdLogger.instance.log { "$logTag initialization started" }
                    status = Status.InProgress
                    val startTime = clock.currentTimeMillis()

                    // The subclass reports its outcome through these two callbacks rather than
                    // through initializeNetwork returning, so the final status and initResult are
                    // set inside them.
                    val publishSuccess = {
                        AdLogger.instance.log { "$logTag initialization finished" }
                        status = Status.Initialized
                        val endTime = clock.currentTimeMillis()
                        InitializedNetworks.logSuccess(
                            network = adNetwork,
                            start = startTime,
                            end = endTime,
                            initType = 2
                        )
                        initResult.onComplete()
                        InitializedNetworks.logFinished(adNetwork, "AdNetworkWrapper")
                    }

                    val publishError = { error: Throwable ->
                        AdLogger.instance.log(Level.SEVERE, error) { "$logTag initialization failed" }
                        status = Status.InternalError
                        val endTime = clock.currentTimeMillis()
                        InitializedNetworks.logFailure(
                            network = adNetwork,
                            start = startTime,
                            end = endTime,
                            issue = error.message.orEmpty(),
                            initType = 2
                        )
                        initResult.onError(error)
                    }

                    runCatching {
                        initializeNetwork(
                            success = publishSuccess,
                            error = publishError
                        )
                    }.onFailure {
                        InitializedNetworks.logFailure(
                            network = adNetwork,
                            start = startTime,
                            end = clock.currentTimeMillis(),
                            issue = it.message.orEmpty(),
                            initType = 2
                        )
                        // Rethrown so the outer onFailure also sets InternalError and signals
                        // initResult; a synchronous throw is therefore logged by
                        // InitializedNetworks here and marked as an error below.
                        throw it
                    }
                }.onFailure { error ->
                    AdLogger.instance.log(Level.SEVERE, error) { "$logTag initialization error" }
                    // Also reached when awaitActiveActivity fails, and in that case no failure is
                    // logged to InitializedNetworks.
                    status = Status.InternalError
                    initResult.onError(error)
                }
            }
        }
    }

    /**
     * Initialize ad network.
     *
     * @param success called when initialization was successful.
     * @param error called when initialization was failed.
     */
    @Throws(Exception::class)
    abstract fun initializeNetwork(
        success: () -> Unit,
        error: (Throwable) -> Unit
    )

    /**
     * Initialization status.
     */
    private enum class Status {
        NotInitialized,
        Pending,
        InProgress,
        Initialized,
        InternalError
    }
}
