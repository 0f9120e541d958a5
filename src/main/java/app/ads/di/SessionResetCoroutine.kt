package app.ads.di

import app.ads.banner.AdsLogging as AdsLog
import java.util.logging.Level
import session.relay.SessionState

class SessionResetCoroutine(private val manager: AdsModuleInitializer) : suspend (SessionState) -> Unit {

    /**
     * Runs once per session event and zeroes all three per-session show counters.
     */
    override suspend fun invoke(state: SessionState) {
        val showCounters = manager.showCounters
        val log = AdsLog
        val tag = showCounters.tag
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: onNewSession")
        }
        // Each log line is guarded so the message string is only built when AdsLog is enabled.
        if (log.isEnabled) {
            log.logger.log(Level.FINE, "$tag: resetCounters")
        }
        val sessionPrefs = showCounters.prefs
        sessionPrefs.setBannerShowCounter(0)
        sessionPrefs.setInterstitialShowCounter(0)
        sessionPrefs.setRewardedShowCounter(0)
    }
}
