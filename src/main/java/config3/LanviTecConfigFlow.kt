/*
 * Turns the stored config_lanvitec preference into a flow of LanviTecConfigDto. Null or empty
 * strings are skipped. Each remaining string is parsed with Gson and logged. The first parse error
 * is logged and ends the flow.
 */
package config3

import com.google.gson.Gson
import configlog.Logs
import bratazo.LanviTecConfigDto
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

internal class LanviTecConfigFlow(
    private val config: Config,
    private val gson: Gson?,
) {

    /**
     * Preference reads run on the settings' ioDispatcher. The final flowOn(Dispatchers.IO) moves
     * filtering, parsing, logging and error handling onto Dispatchers.IO.
     */
    operator fun invoke(): Flow<LanviTecConfigDto> = config.settings.configStore
        .preference("config_lanvitec", "")
        .asFlow()
        .flowOn(config.settings.ioDispatcher)
        .filterNot { it.isNullOrEmpty() }
        .map {
            // A null gson throws IllegalStateException here, which the catch below logs and which
            // then completes the flow.
            checkNotNull(gson).fromJson(it, LanviTecConfigDto::class.java)
        }
        .onEach { lanviTecConfig ->
            with(Logs.configLog) {
                if (isEnabled) {
                    logger.log(
                        Level.FINE,
                        "Sending LanviTecConfig to: ${LanviTecConfigDto::class.java}\n$lanviTecConfig"
                    )
                }
            }
        }
        .catch { throwable ->
            with(Logs.configLog) {
                if (isEnabled) logger.log(Level.SEVERE, "Error on LanviTecConfig parsing", throwable)
            }
        }
        .flowOn(Dispatchers.IO)
}
