package ads.interstitial.load

import com.lorrafen.ads.awaitActiveActivity
import com.lorrafen.ads.ComparableDouble
import ads.interstitial.EasyInterstitialType
import java.util.logging.Level
import app.solrorel.DalvaVelAuctionResult
import interstitial.InterstitialDalvaVelParams

internal class DalvaVelResultCoroutine(
    private val controller: InterstitialLoadCycle,
    private val adUnit: ComparableDouble?
) {

    private val label = "DalvaVel"

    /**
     * Never throws: any failure, including one while waiting for an activity, is logged and
     * returned as a Fail, with an empty message if the throwable has none.
     */
    suspend operator fun invoke() = try {
        // Suspends until the tracker has a resumed activity.
        val activity = controller.activityTracker.awaitActiveActivity()
        controller.dalvaVelLoader.loadAuction(
            controller.getImpressionId(), adUnit, InterstitialDalvaVelParams(activity, controller.getImpressionId())
        )
    } catch (ex: Throwable) {
        if (EasyInterstitialType.isEnabled) {
            EasyInterstitialType.logger.log(Level.SEVERE, "$label finished with exception", ex)
        }
        DalvaVelAuctionResult.Fail(ex.message ?: "")
    }

}
