package ads.network.base

import networkconfig.ConfigModel

/**
 * Configuration model provider for specific ad network.
 */
interface AdNetworkConfigProvider<T : ConfigModel> {

    /**
     * Current config of ad network.
     */
    val config: T
}
