/*
 * Reads the mediator network from the given config once; later configs don't change it.
 */
package ads.config

import com.lorrafen.ads.MediationSdkSupport

/**
 * Selected mediation ad network.
 */
internal class MediatorNetworkHolder(
    config: AdsConfig
) {
    val mediatorNetwork: MediationSdkSupport = config.mediatorNetwork
}
