package ads.levelplay.config

import ad.network.config.MediatorConfig
import ads.config.PlacementConfig

/**
 * Holds one mediator's settings as fixed values.
 */
internal data class LevelPlayMediatorConfig(
    private val isEnabled: Boolean,
    private val adUnitId: String,
    private val multiPlacementConfig: PlacementConfig
) : MediatorConfig {

    /**
     * The format is answered with the whole placement config this instance holds.
     */
    override fun getFormat(): PlacementConfig {
        return multiPlacementConfig
    }

    override fun getAdUnitId(): String {
        return adUnitId
    }

    override fun isEnabled(): Boolean {
        return isEnabled
    }

}
