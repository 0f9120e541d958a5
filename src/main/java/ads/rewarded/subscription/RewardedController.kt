/*
 * The rewarded controller's face to the ads manager and analytics: show, gated by canShow per
 * placement, enable and disable for the switch, and streams of events, callbacks and show results.
 */
package ads.rewarded.subscription

import events.AdControllerEvent
import io.reactivex.Observable
import ads.model.AdInfoBase
import option.Option

/**
 * What the ads manager and the analytics see of the rewarded controller: its load-cycle events, the
 * ad shown at each show (None at a close), the show itself and the server switch.
 */
interface RewardedController {

    fun getEvents(): Observable<AdControllerEvent>

    fun getShowResults(): Observable<Option<AdInfoBase>>

    fun canShow(placement: String): Boolean

    fun disable()

    fun enable()

    fun getCallbackEvents(): Observable<Int>

    fun show(placement: String): Boolean
}
