package remoteconfig

import config3.ConfigParser
import config3.ConfigRepository
import kotlinx.coroutines.flow.Flow

/**
 * The remote config as the modules read it: each config the config module (config3.Config)
 * fetches, mapped by the caller's parser.
 */
internal interface RemoteConfig {
    fun <T : Any> observe(parser: ConfigParser<T>): Flow<T>

    companion object {
        @JvmStatic
        fun getInstance(): RemoteConfig = object : RemoteConfig {
            override fun <T : Any> observe(parser: ConfigParser<T>): Flow<T> =
                ConfigRepository.getInstance().fetchConfig(parser)
        }
    }
}
