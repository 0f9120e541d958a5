package app.ads.state

import scope.CoroutineScopeHolder

class TimeoutState(scope: CoroutineScopeHolder) {

    var enabled: Boolean = false
    var paused: Boolean = false
    var lastTimestamp: Long = 0L

    /** The misclick watch's names: a banner was clicked ([enabled]), the app went to the background ([paused]). */
    var clicked: Boolean
        get() = enabled
        set(value) { enabled = value }
    var wasInBackground: Boolean
        get() = paused
        set(value) { paused = value }
    /**
     * Fixed at 3000 ms; unlike the flags above it is a val and cannot be changed per instance.
     */
    val timeoutMillis: Long = 3000L
}
