/*
 * Passes each ComparableDouble it collects on to the controller's loadEvents through tryEmit,
 * which does not suspend.
 */
package app.ads.interstitial

import com.lorrafen.ads.ComparableDouble

internal class PriceUpdateCollector(
    private val controller: InterstitialController,
) : suspend (ComparableDouble) -> Unit {

    override suspend fun invoke(value: ComparableDouble) {
        controller.loadEvents.tryEmit(value)
    }
}
