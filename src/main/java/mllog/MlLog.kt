/*
 * One Logger2 object; log returns it, for call sites written as MlLog.log.
 */
package mllog

import app.logging2.Logger2

/**
 * The log of the ML features (event counters for the ML params, interstitial ML delay).
 */
object MlLog : Logger2("MlModule", "com.lorrafen.ml") {
    val log: MlLog get() = this
}
