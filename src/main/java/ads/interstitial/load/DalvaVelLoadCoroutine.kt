/*
 * Loads the auction on the default dispatcher, logs the outcome and hands it to the controller
 * through onDalvaVelFinished. A success first stores the ad as the controller's loaded ad, while a
 * failure passes only the error.
 */
package ads.interstitial.load

import app.ads.interstitial.AdShowController
import com.lorrafen.ads.ComparableDouble
import ads.interstitial.EasyInterstitialType
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.solrorel.DalvaVelAuctionResult

internal class DalvaVelLoadCoroutine(
    private val controller: InterstitialLoadCycle,
    private val adUnit: ComparableDouble?
) {

    suspend operator fun invoke() {
        // Only the load runs on Dispatchers.Default; the result handling below resumes on the
        // caller's context.
        val result = withContext(Dispatchers.Default) {
            DalvaVelResultCoroutine(controller, adUnit).invoke()
        }

        if (EasyInterstitialType.isEnabled) {
            EasyInterstitialType.logger.log(Level.INFO, "${controller.logTag} DalvaVel finished with: $result")
        }

        when (result) {
            is DalvaVelAuctionResult.SuccessResult -> {
                // The auction's ad must be an AdShowController; any other type throws here.
                val ad = result.ad as AdShowController
                // loadedAd is set before the callback, so onDalvaVelFinished receives the same ad
                // the controller now holds.
                controller.loadedAd = ad
                controller.onDalvaVelFinished(controller.loadedAd, result.statsInfo)
            }
            is DalvaVelAuctionResult.Fail -> {
                controller.onDalvaVelFinished(error = result.error)
            }
        }
    }

}
