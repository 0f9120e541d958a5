/*
 * Implements MediatorConfig for banners, taking most values from the constructor but fixing the ad
 * format and reuse.
 */
package mediation

import ads.config.PlacementConfig
import com.lorrafen.ads.MediationSdkSupport

data class BannerMediatorConfigImpl(override val isEnabled: Boolean, override val mediatorAdNetwork: MediationSdkSupport, override val timeoutMillis: Long, val timeoutEnabled: Boolean, val isAdaptive: Boolean, override val customFloorsConfig: CustomFloorConfigImpl) : MediatorConfig {
    override val isTimeoutEnabled: Boolean
        get() = timeoutEnabled

    /**
     * Always PlacementConfig.DEFAULT, whatever the constructor receives.
     */
    override val adFormat: PlacementConfig
        get() = PlacementConfig.DEFAULT

    /**
     * Banner configs never report mediator reuse.
     */
    override val isMediatorReuse: Boolean
        get() = false
}
