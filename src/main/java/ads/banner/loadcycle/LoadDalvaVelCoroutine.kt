package ads.banner.loadcycle

import app.solrorel.DalvaVelResult
import com.lorrafen.ads.ComparableDouble
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import dalvavel.DalvaVelParams
import java.util.logging.Level
import app.ads.banner.AdsLogging

/**
 * Runs one post-bid request for the given price and always finishes with endDalvaVel, either with
 * the loaded ad or with an error.
 */
class LoadDalvaVelCoroutine(
    private val owner: BannerControllerImpl,
    private val request: ComparableDouble
) {

    suspend operator fun invoke() {
        // The request runs on Dispatchers.Default; the result is handled back in the caller's
        // context.
        val result = withContext(Dispatchers.Default) {
            LoadDalvaVelResultCoroutine(
                owner = owner,
                request = request
            ).invoke()
        }

        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(Level.INFO, "${owner.logTag} DalvaVel finished with $result")
        }
        when (result) {
            is DalvaVelResult.Success -> {
                // On success the next floor is taken from the post-bid ad before the cycle is
                // ended.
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
    private class LoadDalvaVelResultCoroutine(
        private val owner: BannerControllerImpl,
        private val request: ComparableDouble
    ) {

        suspend operator fun invoke(): DalvaVelResult {
            // Every Throwable, cancellation included, becomes DalvaVelResult.Error, so invoke never
            // throws from the load; a null message becomes "".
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
