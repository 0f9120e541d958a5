package dratenix

import logging.AdLogger
import java.util.logging.Level

/**
 * Logs errors from the interstitial state stream at SEVERE, only while AdLogger is enabled.
 */
internal val InterstitialErrorLogger: (Throwable) -> Unit = { throwable ->
    val level = Level.SEVERE
    if (AdLogger.isEnabled) {
        AdLogger.logger.log(level, "Error received in stream EAInterstitialStateChanged", throwable)
    }
}
