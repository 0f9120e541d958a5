/*
 * Describes one mediator's settings: ad network, reuse, enablement, timeout, ad format and custom
 * floors.
 */
package mediation

import ads.config.PlacementConfig
import com.lorrafen.ads.MediationSdkSupport

interface MediatorConfig {
    val mediatorAdNetwork: MediationSdkSupport

    val isMediatorReuse: Boolean

    val isEnabled: Boolean

    val isTimeoutEnabled: Boolean

    val timeoutMillis: Long

    val adFormat: PlacementConfig

    val customFloorsConfig: CustomFloorConfig
}
