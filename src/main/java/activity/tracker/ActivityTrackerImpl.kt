package activity.tracker

import android.app.Activity
import android.os.Bundle
import android.util.SparseArray
import collection.ActivityMap
import coroutine.TrackerScopes
import java.util.logging.Level
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.lifecycle.SessionRelayLog

/**
 * Activities are keyed by hash code, so two live activities with equal hash codes would share one
 * entry.
 */
class ActivityTrackerImpl : LifecycleCallbacksAdapter(), ActivityTracker {

    /**
     * Variable for tracking started activities
     */
    internal var startedCount = 0
        /**
         * Counts are clamped at zero in the pause and stop callbacks, so unmatched callbacks
         * cannot make them negative.
         */
        private set

    /**
     * Variable for tracking resumed activities
     */
    internal var resumedCount = 0
        private set

    /**
     * Set from the stopping activity and cleared on the next start, so it is true only between a
     * configuration stop and the following start.
     */
    internal var changingConfigurations = false
        private set

    /**
     * Shared flow of activity state
     */
    private val stateChannel = MutableSharedFlow<Pair<Int, Activity>>(
        extraBufferCapacity = 128,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Stores the last reported state per activity; lookups walk it newest first.
     */
    internal val activityStates = ActivityMap<Int, StatefulActivity>()

    private val scope: CoroutineScope

    private val focusTrackers: SparseArray<WindowFocusTracker>

    /**
     * Pending postponed state notification
     */
    internal var postponeJob: Job? = null

    override val stateFlow: SharedFlow<Pair<Int, Activity>>
        get() = stateChannel.asSharedFlow()

    /**
     * An empty state set matches any state, so this is the most recent live activity.
     */
    override val currentActivity: Activity?
        get() = activityStates.findMatchingActivity(IntArray(0))

    /**
     * Listens for state change of specified host activity.
     * Also emits the currently tracked activity matching the states when collection starts.
     *
     *
     * @param states Host activity states that it should listen to.
     * @return Activity that has one of the given states.
     */
    override fun observe(vararg states: Int): Flow<Activity> {
        // Each call wraps a fresh read-only view; events emitted before collection starts are not
        // replayed.
        val flow = FilteredStateFlow(stateChannel.asSharedFlow(), states)
        // Filter by states and return
        return ActivityFlow(flow).onStart {
            // Collect currently running states
            StateActivityCollector(this@ActivityTrackerImpl, states).invoke(this)
        }
    }

    override fun findActivity(
        state: IntArray,
        predicate: ((Activity) -> Boolean)?,
    ): Activity? = activityStates.findMatchingActivity(state.copyOf(), predicate)

    override fun getResumedActivity(): Activity? = activityStates.findMatchingActivity(
        intArrayOf(102)
    )

    /**
     * Synchronized on the tracker, sharing the lock with the lifecycle callbacks.
     */
    @Synchronized
    private fun ActivityMap<Int, StatefulActivity>.findMatchingActivity(
        states: IntArray,
        predicate: ((Activity) -> Boolean)? = null,
    ): Activity? {
        // Walking from the highest index down prefers the entry stored last.
        var i = size

        // Iterate in reversed order
        while (--i >= 0) {
            // Grab host activity key
            val activityKey = keyAt(i)

            // Grab host activity state
            val stateActivity = get(activityKey)!!

            // Grab the tracked activity
            val activity = stateActivity.activityRef.get()

            // If no activity then move on
            // Collect only allowed states
            if (
                activity != null
                // It has given state
                && (states.isEmpty() || states.contains(stateActivity.state))
                // It satisfies given predicate
                && (predicate == null || predicate(activity))
            ) {
                return activity
            }
        }
        return null
    }

    /**
     * The state is saved even when no collector is listening, so later lookups reflect it.
     */
    internal fun notifyState(activity: Activity, state: Int) {
        with(SessionRelayLog) {
            if (this.enabled) {
                val stateName = when (state) {
                    100 -> "Created"
                    101 -> "Started"
                    102 -> "Resumed"
                    200 -> "Paused"
                    201 -> "Stopped"
                    202 -> "Destroyed"
                    300 -> "Blocked"
                    301 -> "Unblocked"
                    else -> "NotImplemented"
                }
                // Only runs when logging is enabled, so the name lookup costs nothing otherwise.
                this.logger.log(Level.INFO, "[Activity] $stateName : ${activity.javaClass.simpleName}")
            }
        }
        // Save this state to facilitate changes
        activityStates[activity.hashCode()]?.state = state
        // Notify pipeline for any match with given activity
        stateChannel.tryEmit(Pair(state, activity))
    }

    /**
     * Removes focus listener for given activity
     */
    private fun removeFocusListener(activity: Activity) {
        // Detaches the listener and drops the weak reference before forgetting the tracker, so the
        // removed tracker cannot fire again.
        val hashCode = activity.hashCode()
        focusTrackers.get(hashCode)?.let { tracker ->
            tracker.activityRef.get()?.let {
                it.window.decorView.rootView.viewTreeObserver?.removeOnWindowFocusChangeListener(
                    tracker.focusListener
                )
            }
            tracker.activityRef.clear()
            focusTrackers.remove(hashCode)
        }
    }

    /**
     * Every new state cancels a pending block, so only blocked is ever delayed and a later event
     * supersedes it.
     */
    internal fun postponeState(activity: Activity, state: Int) {
        // Stop any previous jobs
        postponeJob?.cancel()
        // Forget previous job
        postponeJob = null
        // Determine if event should be postponed or not
        when (state) {
            // Blocked
            300 -> {
                // Forget previous job
                postponeJob = null
                // The block is reported one second later, so a brief focus loss produces no event
                // if something else happens first.
                postponeJob = scope.launch {
                    PostponeEventCoroutine(
                        delayMillis = 1000L,
                        tracker = this@ActivityTrackerImpl,
                        activity = activity,
                        state = state
                    ).invoke()
                }
            }
            // Unblocked is reported as resumed
            301 -> notifyState(activity, 102)
            else -> notifyState(activity, state)
        }
    }

    /**
     * The entry is added before notifying, so the created state is recorded for that activity.
     */
    @Synchronized
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        activityStates.put(activity.hashCode(), StatefulActivity(activity))
        // Notify activity created
        postponeState(activity, 100)
    }

    /**
     * The entry is removed first, so the destroyed state is broadcast but not stored.
     */
    @Synchronized
    override fun onActivityDestroyed(activity: Activity) {
        activityStates.remove(activity.hashCode())
        // Notify activity destroyed
        postponeState(activity, 202)
    }

    /**
     * Pausing cancels any pending block and removes the focus listener, so a paused activity
     * cannot become blocked.
     */
    @Synchronized
    override fun onActivityPaused(activity: Activity) {
        resumedCount--
        if (resumedCount < 0) resumedCount = 0
        // Notify activity has paused
        postponeState(activity, 200)
        // Destroy any listeners to activity window
        removeFocusListener(activity)
    }

    /**
     * Any old listener is removed before a new one is attached, so each activity has at most one.
     */
    @Synchronized
    override fun onActivityResumed(activity: Activity) {
        resumedCount++
        // Notify activity has resumed
        postponeState(activity, 102)
        // Destroy any listeners to activity window
        removeFocusListener(activity)
        // Create listener for activity window
        focusTrackers.put(activity.hashCode(), WindowFocusTracker(activity, FocusChangeHandler(this, activity)))
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        startedCount++
        // Notify activity has started
        postponeState(activity, 101)
        // A start ends any configuration change flagged by the previous stop.
        changingConfigurations = false
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount < 0) startedCount = 0
        // Read before notifying so observers of the stopped event can check it.
        changingConfigurations = activity.isChangingConfigurations
        // Notify activity has stopped
        postponeState(activity, 201)
    }

    /**
     * The scope is shared, so postponed jobs outlive no particular activity.
     */
    init {
        scope = TrackerScopes.scope
        focusTrackers = SparseArray()
    }
}
