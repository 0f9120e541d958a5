/*
 * A single process-wide object; getInstance hands back that same object.
 */
package adlifecycle

/**
 * Says whether the ad lifecycle (load, show, close) is tracked.
 * One instance per process.
 */
internal object AdLifecycleTrackEnabledConfig {
    fun getInstance(): AdLifecycleTrackEnabledConfig = this
}
