/*
 * A mediator config that is always off, with no ad unit id, no extra params and the empty
 * placement config. It implements both the local and the k6 mediator contracts, so it fits either
 * slot.
 */
package ads.mediation.config

import ads.config.PlacementConfig
import k6.ConfigStore

internal class EmptyMediatorConfig(
    configStore: ConfigStore
) : MediatorConfig, k6.MediatorConfig {

    /**
     * Always disabled.
     */
    override val isEnabled: Boolean = false

    override val extraParams: Map<String, String> = emptyMap()

    override val placementConfig: PlacementConfig = PlacementConfig.EMPTY

    override val adUnitId: String = ""
}
