/*
 * Read side of the config module: it sets a source tag, parses or deserializes the config into
 * typed results and exposes a state flow, and getInstance hands out the shared instance from
 * Config.
 */
package config3

import bratazo.LanviTecConfigDto
import com.lorrafen.lanvitec.config.ConfigDeserializer
import l00.l0
import l00.m1_2

internal interface ConfigRepository {
    fun setSourceTag(sourceTag: String?)

    fun <T : Any> fetchConfig(
        configParser: ConfigParser<T>,
    ): l0<T>

    fun fetchDeserialized(
        configDeserializer: ConfigDeserializer,
    ): l0<LanviTecConfigDto>

    val stateFlow: m1_2<Unit>

    companion object {
        /** The config module's repository, made when the modules start. */
        fun getInstance(): ConfigRepository = Config.get()
    }
}
