/*
 * Holds a LevelPlay mediator's enabled flag, ad unit id and placement config, and exposes the
 * private config as placementConfig.
 */
package ads.levelplay.config

import k6.MediatorConfig
import ads.config.PlacementConfig

data class LevelPlayMediatorConfig(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    private val multiPlacementConfig: PlacementConfig
) : MediatorConfig {

    override val placementConfig: PlacementConfig
        get() = multiPlacementConfig

}
