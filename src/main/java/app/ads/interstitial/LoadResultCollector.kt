/*
 * Forwards each PageData to the controller's showEvents with tryEmit, which does not suspend.
 */
package app.ads.interstitial

import loadcycle.PageData

internal class LoadResultCollector(
    private val controller: InterstitialController,
) : suspend (PageData) -> Unit {

    override suspend fun invoke(event: PageData) {
        controller.showEvents.tryEmit(event)
    }
}
