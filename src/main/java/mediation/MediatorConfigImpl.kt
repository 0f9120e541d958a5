/*
 * Implements MediatorConfig for general placements, taking every value, including reuse and ad
 * format, straight from the constructor.
 */
package mediation

import ads.config.PlacementConfig
import com.lorrafen.ads.MediationSdkSupport

data class MediatorConfigImpl(override val isEnabled: Boolean, override val mediatorAdNetwork: MediationSdkSupport, val mediatorReuse: Boolean, override val timeoutMillis: Long, val timeoutEnabled: Boolean, override val customFloorsConfig: CustomFloorConfigImpl, val multiPlacementConfig: PlacementConfig) : MediatorConfig {
    /**
     * Unlike the banner variant, reuse comes from the constructor instead of being fixed to false.
     */
    override val isMediatorReuse: Boolean
        get() = mediatorReuse

    override val isTimeoutEnabled: Boolean
        get() = timeoutEnabled

    override val adFormat: PlacementConfig
        get() = multiPlacementConfig
}
