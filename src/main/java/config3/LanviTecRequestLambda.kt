/*
 * Logs the request, then sends the config's requestData through the current value of
 * lanviTecRequest. LanviTecRequestJob builds a fresh instance for each load.
 */
package config3

import configlog.Logs
import java.util.logging.Level

internal class LanviTecRequestLambda(private val config: Config) {

    suspend operator fun invoke() {
        with(Logs.configLog) {
            if (isEnabled) logger.log(Level.INFO, "Requesting LanviTec config")
        }
        val sendLanviTecConfig = config.lanviTecRequest.value
        val lanviTecReq = config.requestData
        sendLanviTecConfig.send(lanviTecReq)
    }
}
