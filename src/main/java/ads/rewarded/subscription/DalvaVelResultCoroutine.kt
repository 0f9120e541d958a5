/*
 * Waits for the first activity from AdsHelper.activityFlow, then asks the controller's DalvaVel
 * provider to load for the session's impression id and the request. Any throwable, a failed cast
 * included, is logged at SEVERE and returned as a FailResult with its message, or an empty string
 * if there is no message.
 */
package ads.rewarded.subscription

import android.app.Activity
import com.lorrafen.ads.ComparableDouble
import com.lorrafen.ads.AdsHelper
import app.solrorel.DalvaVelAuctionResult
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import log.RewardedLog

class DalvaVelResultCoroutine(
    private val controller: RewardedControllerImpl,
    private val request: ComparableDouble
) {
    suspend fun run(): DalvaVelAuctionResult = try {
        val activity = AdsHelper.activityFlow(controller.timeSource).first() as Activity
        controller.dalvaVelProvider.load(activity, controller.adSession.impressionId, request)
    } catch (e: Throwable) {
        val log = RewardedLog.log
        if (log.isEnabled) {
            log.javaLogger.log(Level.SEVERE, "DalvaVel finished with exception", e)
        }
        DalvaVelAuctionResult.FailResult(e.message.orEmpty())
    }
}
