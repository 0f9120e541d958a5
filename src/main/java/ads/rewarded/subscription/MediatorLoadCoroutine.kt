/*
 * Loads a rewarded ad through the controller's mediator. It waits for the first activity, builds
 * params from the placement's mediator enabled flag and timeout plus the session's custom floor,
 * then calls show with the impression id and the attempt logger. A thrown error becomes
 * RewardedResult.Fail.
 */
package ads.rewarded.subscription

import android.app.Activity
import app.ads.rewarded.RewardedMediatorParams
import app.ads.rewarded.RewardedResult
import com.lorrafen.ads.AdsHelper
import i00.y2_2
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import log.RewardedLog

class MediatorLoadCoroutine(
    private val controller: RewardedControllerImpl
) {
    suspend fun load() {
        val result = try {
            val activity = AdsHelper.activityFlow(controller.timeSource).first() as Activity
            val mediatorController = controller.mediator
            val mediatorParams = RewardedMediatorParams(
                controller.placementConfig.mediatorConfig.isEnabled,
                controller.placementConfig.mediatorConfig.timeoutMillis,
                controller.adSession.customFloor
            )
            mediatorController.mediator.show(
                activity,
                mediatorParams,
                controller.adSession.impressionId,
                controller.attemptLogger
            )
        } catch (e: Throwable) {
            // A y2_2 becomes Fail with reason tmax and is not logged; any other throwable is
            // logged, and its message becomes the reason.
            if (e is y2_2) {
                RewardedResult.Fail("tmax", null)
            } else {
                val log = RewardedLog.log
                if (log.isEnabled) {
                    log.javaLogger.log(Level.SEVERE, "Mediator finished with exception", e)
                }
                RewardedResult.Fail(e.message.orEmpty(), null)
            }
        }
        // If the mediator no longer reports loading, the result is dropped without logging.
        if (controller.mediator.isLoading()) {
            val log = RewardedLog.log
            if (log.isEnabled) {
                log.javaLogger.log(Level.INFO, "Mediator finished with $result")
            }
            controller.onLoadResult(result, false)
        }
    }
}
