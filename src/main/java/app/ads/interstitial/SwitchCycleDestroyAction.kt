/*
 * A coroutine block that destroys the controller's ad repository, then cancels the scope it was
 * run with.
 */
package app.ads.interstitial

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class SwitchCycleDestroyAction(
    private val controller: InterstitialController,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        controller.adRepository.destroy()
        scope.cancel()
    }
}
