package ads.banner.loadcycle

import app.solrorel.DalvaVelResult
import com.lorrafen.ads.ComparableDouble
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dalvavel.DalvaVelParams
import java.util.logging.Level
import app.ads.banner.AdsLogging

/**
 * Same flow as LoadDalvaVelCoroutine, driven by a PrecacheBannerLoader: always ends with
 * endDalvaVel, either with the loaded ad or with an error.
 */
class PrecacheDalvaVelCoroutine(
    private val owner: PrecacheBannerLoader,
    private val request: ComparableDouble
) {

    suspend operator fun invoke() {
        // The request runs on Dispatchers.Default; the result is handled back in the caller's
        // context.
        val result = withContext(Dispatchers.Default) {
            PrecacheDalvaVelResultCoroutine(
                owner = owner,
                request = request
            ).invoke()
        }

        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(Level.INFO, "${owner.logTag} DalvaVel finished with $result")
        }
        when (result) {
            is DalvaVelResult.Success -> {
                // The next floor is updated from the loaded ad before endDalvaVel.
                owner.timeout.update(result.bannerWrapper.nextFloor(owner.bannerTimer))
                owner.endDalvaVel(
                    loadedAd = result.bannerWrapper,
                    price = result.price
                )
            }
            is DalvaVelResult.Error -> {
                owner.endDalvaVel(error = result.error)
            }
        }
    }

    /** Requests a post-bid banner; a failure becomes an error result. */
    private class PrecacheDalvaVelResultCoroutine(
        private val owner: PrecacheBannerLoader,
        private val request: ComparableDouble
    ) {

        suspend operator fun invoke(): DalvaVelResult {
            // Every Throwable, cancellation included, becomes DalvaVelResult.Error, so the caller
            // always gets a result; a null message becomes "".
            return try {
                owner.bidManager.load(
                    price = request,
                    params = DalvaVelParams(
                        impressionId = owner.impl.impressionId,
                        placementId = owner.placementId,
                        timeout = owner.timeout
                    )
                )
            } catch (ex: Throwable) {
                if (AdsLogging.isEnabled) {
                    AdsLogging.logger.log(Level.SEVERE, "${owner.logTag} DalvaVel finished with exception", ex)
                }
                DalvaVelResult.Error(ex.message ?: "")
            }
        }
    }
}
