/*
 * A MediatorConfig that always reports the default format, an empty unit id and disabled.
 */
package ad.network.config

import ads.config.PlacementConfig

class ConfigStore() : MediatorConfig {

    override fun getFormat(): PlacementConfig = PlacementConfig.DEFAULT

    override fun getAdUnitId(): String = ""

    override fun isEnabled(): Boolean = false
}
