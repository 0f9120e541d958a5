/*
 * Subclasses name their network and format; isEnabled combines the shared post-bid check with a
 * non-empty zone map, e.g. a listed network with no zones stays off.
 */
package app.ads.provider

import app.adconfig.AdAvailabilityChecker
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import k6.MediationConfigProvider

/**
 * Base of a network's post-bid config provider for one format: the network is on when the
 * format's post-bid lists it and the config gives it at least one zone.
 */
internal abstract class BaseConfigProvider<T> {

    abstract val network: AdNetwork

    abstract fun getAdFormat(): AdFormat

    fun isEnabled(config: AdsConfigDto?, mediatorConfig: MediationConfigProvider, zones: Map<*, *>): Boolean =
        AdAvailabilityChecker.isAvailable(config, getAdFormat(), network) && zones.isNotEmpty()
}
