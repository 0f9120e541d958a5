package ads.interstitial.load

import com.lorrafen.ads.AdsHelper
import com.lorrafen.ads.ComparableDouble
import ads.interstitial.EasyInterstitialType
import java.util.logging.Level
import kotlinx.coroutines.flow.first
import app.solrorel.DalvaVelAuctionResult
import interstitial.InterstitialDalvaVelParams

internal class DalvaVelResultCoroutine(
    private val controller: InterstitialLoadCycle,
    private val adUnit: ComparableDouble
) {

    private val label = "DalvaVel"

    /**
     * Never throws: any failure, including one while waiting for an activity, is logged and
     * returned as a FailResult, with an empty message if the throwable has none.
     */
    suspend operator fun invoke() = try {
        // Suspends until the tracker's flow emits its first activity.
        val activity =
            AdsHelper.activityFlow(controller.activityTracker).first()
        controller.dalvaVelLoader.loadAuction(
            controller.properties.impressionId, adUnit, InterstitialDalvaVelParams(activity, controller.properties.impressionId)
        )
    } catch (ex: Throwable) {
        if (EasyInterstitialType.isEnabled) {
            EasyInterstitialType.logger.log(Level.SEVERE, "$label finished with exception", ex)
        }
        DalvaVelAuctionResult.FailResult(ex.message ?: "")
    }

}
