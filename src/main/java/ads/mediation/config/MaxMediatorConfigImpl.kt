package ads.mediation.config

import ads.config.PlacementConfig

/**
 * Stores the placement config under a separate private name and returns it through
 * placementConfig.
 */
internal data class MaxMediatorConfigImpl(
    override val isEnabled: Boolean,
    override val adUnitId: String,
    override val extraParams: Map<String, String>,
    private val multiPlacementConfig: PlacementConfig,
) : MediatorConfig {

    override val placementConfig: PlacementConfig
        get() = multiPlacementConfig
}
