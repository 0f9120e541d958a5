/*
 * Reacts to lifecycle event codes of the activity that holds the banner, driving the controller
 * and its misclick detector. A pause marks the detector as backgrounded and pauses the banner. A
 * resume checks for a click, a trip to the background and a return within the timeout; when all
 * three hold, the delay is recorded on the pending cycle's banner. The resume then resets the
 * detector and resumes the banner. Destroy removes the banner view, and any other code is ignored.
 */
package ads.refresh

import ads.refresh.BannerControllerImpl as BannerController
import app.ads.banner.AdsLogging as BannerLog
import app.logging2.fine

/**
 * Handles lifecycle events of the activity with banner:
 * 102 resumed, 200 paused, 202 destroyed.
 */
internal class MisclickObserver(
    private val controller: BannerController
) : suspend (Int) -> Unit {

    override suspend fun invoke(event: Int) {
        when (event) {
            102 -> {
                val misclickDetector = controller.misclickDetector
                val recordDelay = MisclickRecorder(controller)

                BannerLog.fine { "[MisclickDetector] activity with banner was resumed" }

                // Milliseconds since the detector's last timestamp. After a reset that timestamp
                // is 0, so the delta becomes the full current epoch time.
                val delay = System.currentTimeMillis() - misclickDetector.lastTimestamp
                val clicked = misclickDetector.clicked
                val wasInBackground = misclickDetector.wasInBackground
                val isWithinTimeout = delay < misclickDetector.timeoutMillis
                when {
                    // All three must hold to count as a misclick. E.g. clicked and backgrounded,
                    // but back after 5000 ms with a 3000 ms timeout, is skipped.
                    !clicked || !wasInBackground || !isWithinTimeout -> {
                        BannerLog.fine {
                            "[MisclickDetector] event sending skipped " +
                                "(clicked=$clicked, wasInBackground=$wasInBackground, delta=$delay)"
                        }
                    }
                    else -> {
                        BannerLog.fine { "[MisclickDetector] misclick detected" }
                        recordDelay(delay)
                    }
                }
                // Reset misclick tracking state
                misclickDetector.clicked = false
                misclickDetector.wasInBackground = false
                misclickDetector.lastTimestamp = 0L
                // The reset above runs on every resume, detected or not, so a click is judged at
                // most once.
                controller.resumeBanner()
            }
            200 -> {
                val misclickDetector = controller.misclickDetector
                BannerLog.fine { "[MisclickDetector] activity with banner was paused" }
                misclickDetector.wasInBackground = true
                controller.pauseBanner()
            }
            202 -> {
                controller.destroyBannerView()
            }
        }
    }

    /**
     * Passes the misclick delay to the banner of the pending ad cycle.
     */
    private class MisclickRecorder(private val controller: BannerController) :
        (Long) -> Unit {
        override fun invoke(delay: Long) {
            val pendingCycle = controller.adCycle
            // With no pending index, or no banner in that cycle, the delay is dropped without any
            // effect.
            val pendingCycleIndex = pendingCycle.pendingIndex
            val adCycle =
                pendingCycleIndex?.let {
                    pendingCycle.adCycles[it]
                }
            val banner = adCycle?.getBanner()
            banner?.setDelay(delay)
        }
    }
}
