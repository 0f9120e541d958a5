/*
 * One ad unit's placement format, unit id and enabled flag.
 */
package ad.network.config

import ads.config.PlacementConfig

interface MediatorConfig {

    fun getFormat(): PlacementConfig

    fun getAdUnitId(): String

    fun isEnabled(): Boolean
}
