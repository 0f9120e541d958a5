package ads.refresh

import timer.CountdownTimer

/**
 * Holds mutable per-host state; started and timer begin unset.
 */
internal class RefreshState(controller: RefreshHost) {
    val controller = controller
    var started: Boolean = false
    var timer: CountdownTimer? = null
}
