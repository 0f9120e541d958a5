/*
 * Posts the single trigger signal to the controller's result events.
 */
package app.ads.interstitial

import signals.TriggerSignal

class LoadCycleEventAction(private val controller: InterstitialController) {

    fun run() {
        controller.resultEvents.post(TriggerSignal)
    }
}
