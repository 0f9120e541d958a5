/*
 * Logs each detected region change at CONFIG level to the consent module logger, and builds no
 * message while that logger is disabled.
 */
package consent.sync

import app.consent3.ConsentLogger
import applies.Region
import java.util.logging.Level

object RegionChangeLogger : (Region) -> Unit {
    override fun invoke(region: Region) {
        val logger = ConsentLogger.CONSENT_MODULE
        val level = Level.CONFIG
        if (logger.isEnabled) {
            val message = "[Sync] region change detected, region=$region"
            logger.logger.log(level, message)
        }
    }
}
