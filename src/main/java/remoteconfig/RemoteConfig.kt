/*
 * observe only forwards to fetchConfig. getInstance builds a new RemoteConfigImpl on every call,
 * each delegating to the ConfigRepository.getInstance() taken at its construction.
 */
package remoteconfig

import config3.ConfigParser
import config3.ConfigRepository
import kotlinx.coroutines.flow.Flow

/**
 * The remote config as the modules read it: the config module's repository (config3.Config), each
 * config mapped by the caller's parser.
 */
internal interface RemoteConfig : ConfigRepository {
    fun <T : Any> observe(parser: ConfigParser<T>): Flow<T> = fetchConfig(parser)

    companion object {
        @JvmStatic
        fun getInstance(): RemoteConfig = RemoteConfigImpl()
    }
}
