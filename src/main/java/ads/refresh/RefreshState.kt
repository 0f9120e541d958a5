package ads.refresh

import ads.timer.CountdownTimer

/**
 * The banner swap countdown: [action] runs the swap, [enabled] is false while the banner is paused
 * and [timer] is the one pending countdown, if any.
 */
internal class RefreshState(val action: () -> Unit) {
    var enabled: Boolean = false
    var timer: CountdownTimer? = null

    /** The swap, as the timer's end runs it. */
    val controller get() = action
}
