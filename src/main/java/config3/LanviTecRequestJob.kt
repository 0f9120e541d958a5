/*
 * Runs a LanviTec config request through configRequest.load without invalidating the cache first,
 * logging any failure instead of propagating it.
 */
package config3

import configlog.Logs
import java.util.logging.Level

internal class LanviTecRequestJob(
    private val config: Config,
) {

    suspend operator fun invoke() {
        try {
            config.configRequest.load(invalidateCacheFirst = false) {
                LanviTecRequestLambda(config)()
            }
        } catch (t: Throwable) {
            with(Logs.configLog) {
                if (isEnabled) logger.log(Level.SEVERE, "LanviTecConfig: update failed", t)
            }
        }
    }
}
