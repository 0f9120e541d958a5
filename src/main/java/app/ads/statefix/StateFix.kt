/*
 * Turns the tracker's activity state stream into two callbacks for subclasses. After a short
 * startup delay, onStateChanged(1) fires when an activity that passes AdsHelper.isM2MAvailable is
 * reported with code 102 and is the resumed one. onStateChanged(2) fires once such an activity has
 * stayed the resumed one for the resume delay. enable starts both pipelines on the default scope,
 * and disable cancels them through the stored jobs.
 */
package app.ads.statefix

import androidx.annotation.CallSuper
import com.lorrafen.ads.AdsHelper
import ads.coroutines.CoroutineScopes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.logging2.Logger2 as Logger
import activity.tracker.ActivityTracker
import java.util.logging.Level
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Watches activity state changes and reports them through [onStateChanged].
 */
abstract class StateFix(
    private val adManager: ActivityTracker,
    private val log: Logger,
) {

    /**
     * Seconds the first pipeline waits before it subscribes to the state flow.
     */
    private val delaySeconds: Long = 3
    /**
     * Seconds the resumed state must hold before signal 2 is sent.
     */
    private val resumeDelaySeconds: Long = 2
    private var enableJob: Job? = null
    private var collectJob: Job? = null

    @OptIn(ExperimentalCoroutinesApi::class)
    @CallSuper
    fun enable() {
        if (log.isEnabled) log.logger.log(Level.FINE, "Enable state fix")

        enableJob = CoroutineScopes.defaultScope.launch {
            delay(delaySeconds.toDuration(DurationUnit.SECONDS))
            // The onStart seed reports an activity that is already resumed. distinctUntilChanged
            // means two 102 events in a row for the same activity give only one call.
            adManager.stateFlow
                .filter { it.first == 102 }
                .map { it.second }
                // start with the currently resumed activity, if any
                .onStart { adManager.getResumedActivity()?.let { emit(it) } }
                .filter { AdsHelper.isM2MAvailable(it) }
                .filter { it == adManager.getResumedActivity() }
                .flowOn(Dispatchers.Default)
                .distinctUntilChanged()
                .onEach { onStateChanged(1) }
                .collect()
        }

        // Starts at once and uses every event, not only code 102, mapping each one to whether its
        // activity is the resumed one.
        collectJob = adManager.stateFlow
            .map { it.second }
            .filter { AdsHelper.isM2MAvailable(it) }
            .map { it == adManager.getResumedActivity() }
            .distinctUntilChanged()
            .flatMapLatest { isResumed ->
                if (isResumed) {
                    // If a false value arrives within the delay, flatMapLatest cancels this flow
                    // and signal 2 is not sent.
                    flow {
                        delay(resumeDelaySeconds.toDuration(DurationUnit.SECONDS))
                        emit(Unit)
                    }
                } else {
                    emptyFlow()
                }
            }
            .onEach { onStateChanged(2) }
            .launchIn(CoroutineScopes.defaultScope)
    }

    @CallSuper
    open fun disable() {
        if (log.isEnabled) log.logger.log(Level.FINE, "Disable state fix")
        // Cancelling also stops any pending delay in either pipeline.
        enableJob?.cancel()
        enableJob = null

        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Receives 1 from the first pipeline and 2 from the second.
     */
    abstract fun onStateChanged(state: Int)

}
