/*
 * Base for per-format adapter configs. Subclasses name the network and the format, and
 * createExtraParams turns those into the participation check.
 */
package ads.adapter

import app.adconfig.AdAvailabilityChecker
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import config.AdsConfigDto
import k6.MediationConfigProvider

/**
 * Base of a network's post-bid adapter config for one format: the network takes part when the
 * format's post-bid lists it and the config gives it at least one instance.
 */
internal abstract class MediatorAdapter<T> {

    abstract val network: AdNetwork

    abstract val type: AdFormat

    /**
     * Returns a flag, not params. It is true only when the post-bid lists the network for the
     * format and instanceIds is non-empty. mediatorConfig is unused.
     */
    fun createExtraParams(config: AdsConfigDto?, mediatorConfig: MediationConfigProvider, instanceIds: Map<*, *>): Boolean =
        AdAvailabilityChecker.isAvailable(config, type, network) && instanceIds.isNotEmpty()
}
