package remoteconfig

import config3.ConfigRepository

/**
 * The remote config on the repository the config module made.
 */
internal class RemoteConfigImpl : RemoteConfig, ConfigRepository by ConfigRepository.getInstance()
