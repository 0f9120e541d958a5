/*
 * Decides whether the promo interstitial may be shown by running the config and stored counters
 * through a fixed series of checks. canShow() reads the current config once and tests, in order,
 * the enabled flag, the placement and the session count. It then tests the impression threshold,
 * the per-user cap, the delay since the last promo impression and the every-N rule. The first
 * check that fails returns false with a log line. The counters in sessionPrefs are only read here,
 * never updated.
 */
package s4

import app.ads.interstitial.InterstitialLanviTec
import app.interstitial.InterstitialLanviTecConfig
import lanvitec.module.LanviTecModule as LanviTecLog
import session.LifecycleTracker
import app.storage.SessionPrefs
import java.util.concurrent.TimeUnit

internal class LanviTecManager(
    initialConfig: InterstitialLanviTecConfig,
    val dependencies: LanviTecDependencies,
    val sessionTracker: LifecycleTracker,
    val sessionPrefs: SessionPrefs,
) : InterstitialLanviTec {

    /** What the interstitial controller builds the promo ad from. */
    override val di: InterstitialLanviTec.Di get() = dependencies

    /**
     * Replaceable at runtime; each canShow() call uses the config held when it starts.
     */
    var config: InterstitialLanviTecConfig = initialConfig

    override fun canShow(placement: String?): Boolean {
        val config = this.config
        LanviTecLog.log.d("[LanviTecManager] CONFIG: $config")

        if (!config.isEnabled) {
            LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: disabled in config")
            return false
        }

        // A null placement skips this check, so a call with no placement passes it as well as one
        // whose placement is in the config's list.
        if (placement != null && !config.placements.contains(placement)) {
            LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: placement is not declared in the config")
            return false
        }

        // With sessionCount 3, sessions with id 0 to 2 are refused and id 3 passes.
        if (sessionTracker.getSession().id < config.sessionCount) {
            LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: session count is not reached")
            return false
        }

        // The impression threshold and the delay below apply only when impressionEveryN is 0; a
        // positive impressionEveryN switches to the every-N rule instead.
        if (config.impressionEveryN == 0 &&
            sessionPrefs.interstitialImpressionCount < config.impressionCount
        ) {
            LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: impression count is not reached")
            return false
        }

        // Blocked once the count reaches userCap, so no impression goes beyond the cap.
        if (sessionPrefs.interstitialLanviTecImpressionCount >= config.userCap) {
            LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: user cap was reached")
            return false
        }

        if (config.impressionEveryN == 0 && config.impressionDelaySec > 0) {
            // Elapsed time is truncated to whole seconds, and equality still blocks: with a 30
            // second delay, 30.9 s elapsed gives 30 and is refused, so about 31 s must pass.
            val timeDelta = TimeUnit.MILLISECONDS.toSeconds(
                System.currentTimeMillis() - sessionPrefs.interstitialLanviTecLastImpression
            )
            if (timeDelta <= config.impressionDelaySec) {
                val message = "[LanviTecManager]: Can't show LanviTec because impression delay timeout has not yet expired. " +
                    "(Config delay: ${config.impressionDelaySec}, Elapsed time: $timeDelta)"
                LanviTecLog.log.d(message)
                return false
            }
        }

        if (config.impressionEveryN > 0) {
            val n = sessionPrefs.impressionNCounter + 1
            // Worked example with impressionEveryN 3: a stored counter of 1 gives n 2, below the
            // gap. A counter of 2 gives n 3, which passes. A counter of 3 gives n 4, which passes
            // only when passEnabled is false, since 4 is not a multiple of 3.
            val isEveryN = n >= config.impressionEveryN

            val isMultiplicity = (n % config.impressionEveryN == 0) || !config.passEnabled
            if (!isEveryN) {
                LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: Impression Every N gap condition is not met: counter: $n, impressionEveryN: ${config.impressionEveryN}")
                return false
            }
            if (!isMultiplicity) {
                LanviTecLog.log.d("[LanviTecManager] can't show LanviTec: LanviTec ad not shown because the impression count (${sessionPrefs.impressionNCounter}) is not a multiple of impression_every_n param (${config.impressionEveryN}).")
                return false
            }
        }

        return true
    }
}
