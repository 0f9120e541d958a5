/*
 * Runs a DalvaVel auction for the rewarded controller on the i00.b1_2.a context, logs the outcome
 * and reports it through failDalvaVel. A success stores its ad as currentAd and passes its stats.
 * A failure passes only the error.
 */
package ads.rewarded.subscription

import com.lorrafen.ads.ComparableDouble
import app.solrorel.DalvaVelAuctionResult
import java.util.logging.Level
import kotlinx.coroutines.withContext
import log.RewardedLog

class DalvaVelCoroutine(
    private val controller: RewardedControllerImpl,
    private val dalvaVelRequest: ComparableDouble
) {
    suspend fun run() {
        // DalvaVelResultCoroutine catches its own throwables, so the result is always a success or
        // a fail value.
        val result = withContext(i00.b1_2.a) {
            DalvaVelResultCoroutine(controller, dalvaVelRequest).run()
        }
        val log = RewardedLog.log
        if (log.isEnabled) {
            log.javaLogger.log(Level.INFO, "DalvaVel finished with ${result}")
        }
        when (result) {
            is DalvaVelAuctionResult.SuccessResult<*> -> {
                // The winning ad must be stored before failDalvaVel reads currentAd.
                controller.currentAd = result.ad as RewardedAd2
                controller.failDalvaVel(controller.currentAd, result.statsInfo)
            }
            is DalvaVelAuctionResult.FailResult -> controller.failDalvaVel(error = result.error)
        }
    }
}
