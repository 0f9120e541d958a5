/*
 * Base for ad slot formats, where subclasses supply the placement id and a placement is valid only
 * when that id passes isNotEmpty. The retry delay is derived from the config's init timeout
 * through orDefault with the constants below.
 */
package app.adformat

import adslot.AdSlotProvider
import app.storage2.isNotEmpty
import config.NetworksConfigDto.AmazonConfigDto
import defaults.orDefault

internal abstract class AdFormatBase : AdSlotProvider() {

    override fun isPlacementValid(config: AmazonConfigDto?): Boolean =
        getPlacementId(config).isNotEmpty()

    override fun getRetryDelay(config: AmazonConfigDto?): Int {
        val customTmax = config?.maxConfig?.initTmaxMs
        return customTmax.orDefault(LIMIT, false, INIT_TIMEOUT_MS, DEFAULT_TIMEOUT_MS, 10)
    }

    companion object {
        private const val INIT_TIMEOUT_MS = 10_000
        private const val LIMIT = 100
        private const val DEFAULT_TIMEOUT_MS = 2_000
    }
}
