/*
 * Logs an interstitial state stream error at SEVERE, but only while the ad logger is enabled.
 */
package dratenix

import quaterex.AdLogger
import java.util.logging.Level

internal val InterstitialErrorLogger: (Throwable) -> Unit = { throwable ->
    val level = Level.SEVERE
    if (AdLogger.instance.isEnabled) {
        AdLogger.instance.logger.log(level, "Error received in stream EAInterstitialStateChanged", throwable)
    }
}
