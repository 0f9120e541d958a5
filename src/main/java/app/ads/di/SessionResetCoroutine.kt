/*
 * Runs on each session state it receives and resets the banner, interstitial and rewarded show
 * counters to zero; the state value is never inspected.
 */
package app.ads.di

import app.ads.banner.AdsLogging as AdsLog
import java.util.logging.Level
import session.relay.SessionState

internal class SessionResetCoroutine(private val manager: AdsModuleInitializer) : suspend (SessionState) -> Unit {

    override suspend fun invoke(state: SessionState) {
        val showCounters = manager.showCounters
        val log = AdsLog
        val tag = showCounters.logTag
        // Both messages use the show counters' log tag and are emitted only when logging is
        // enabled.
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: onNewSession")
        }
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: resetCounters")
        }
        val sessionPrefs = showCounters.settings
        sessionPrefs.bannerShowCounter = 0
        sessionPrefs.interstitialShowCounter = 0
        sessionPrefs.rewardedShowCounter = 0
    }
}
