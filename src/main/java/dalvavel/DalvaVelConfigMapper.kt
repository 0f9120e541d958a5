/*
 * Subclasses name their network and format through the two abstract getters, and isAvailable feeds
 * both into the shared availability check.
 */
package dalvavel

import app.adconfig.AdAvailabilityChecker
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import k6.MediationConfigProvider

/**
 * Base of a network's post-bid mapper for one format: the network may bid when the format's
 * post-bid lists it and the config gives it at least one ad unit.
 */
internal abstract class DalvaVelConfigMapper<T : DalvaVelConfigSpec> {

    abstract fun getAdNetwork(): AdNetwork

    abstract fun getAdFormat(): AdFormat

    /**
     * Short-circuits: an empty ad unit map gives false, but the map is only checked after the
     * availability checker allows this format and network.
     */
    fun isAvailable(config: AdsConfigDto?, mediatorConfig: MediationConfigProvider, adUnits: Map<*, *>): Boolean =
        AdAvailabilityChecker.isAvailable(config, getAdFormat(), getAdNetwork()) && adUnits.isNotEmpty()
}
