/*
 * Runs one mediator load for a BannerControllerImpl and then hands off to the post-bid step. The
 * configured timeout bounds the load only when shouldWaitDalvaVel is set. A timeout becomes a
 * MediatorError with "tmax", other failures become a MediatorError with their message, and any
 * other cancellation is rethrown. A non-null load result is logged to analytics. Then
 * startDalvaVel gets either the ad or the error.
 */
package ads.banner.loadcycle

import ads.banner.BannerMediatorParams
import ads.banner.MediatorError
import ads.banner.MediatorSuccess
import ads.base.AdHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import app.ads.banner.AdsLogging
import java.util.logging.Level
import kotlin.time.Duration.Companion.milliseconds

class LoadMediatorCoroutine(
    private val owner: BannerControllerImpl
) {

    suspend operator fun invoke() {
        val result = try {
            val shouldWaitDalvaVel = owner.settings.mediatorConfig.shouldWaitDalvaVel
            val timeout = owner.settings.mediatorConfig.timeoutMillis.milliseconds

            val mediatorResult = LoadMediatorResultCoroutine(
                owner = owner
            )
            // Without shouldWaitDalvaVel, this method puts no time limit on the mediator load.
            if (!shouldWaitDalvaVel) {
                mediatorResult()
            } else {
                withTimeout(timeout) {
                    mediatorResult()
                }
            }
        } catch (ex: TimeoutCancellationException) {
            // TimeoutCancellationException extends CancellationException, so this clause must stay
            // before the next one, or a timeout would be rethrown instead of becoming a result.
            MediatorError("tmax", null)
        } catch (ex: CancellationException) {
            throw ex
        } catch (ex: Throwable) {
            if (AdsLogging.isEnabled) {
                AdsLogging.logger.log(Level.SEVERE, "${owner.logTag} Mediator finished with exception", ex)
            }
            MediatorError(ex.message ?: "", null)
        }
        if (AdsLogging.isEnabled) {
            AdsLogging.logger.log(Level.INFO, "${owner.logTag} Mediator finished with $result")
        }
        // loadResult may be null, and then nothing is logged.
        result
            .loadResult
            ?.also(owner.analytics::log)

        when (result) {
            is MediatorSuccess -> {
                val bannerWrapper = result.ad

                owner.timeout.update(bannerWrapper.nextFloor(owner.bannerTimer))
                owner.startDalvaVel(
                    ad = bannerWrapper,
                    hasDalvaVel = owner.impl.customFloor.value != null
                )
            }
            is MediatorError -> {
                // Only the error path notifies the retry policy. Both paths set hasDalvaVel to
                // whether a custom floor value is present.
                owner.retryPolicy.onFailed()
                owner.startDalvaVel(
                    error = result.error,
                    hasDalvaVel = owner.impl.customFloor.value != null
                )
            }
        }
    }

    /** Loads the banner through the mediator. */
    private class LoadMediatorResultCoroutine(
        private val owner: BannerControllerImpl
    ) {

        suspend operator fun invoke(): AdHolder {
            return owner
                .mediator
                .mediator
                .load(
                    impressionId = owner.impl.impressionId,
                    params = BannerMediatorParams(
                        customFloor = owner.impl.customFloor,
                        timeoutManager = owner.timeout,
                        placementId = owner.placementId
                    )
                )
        }
    }
}
