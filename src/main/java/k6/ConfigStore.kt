/*
 * All values are constants, so every instance reports the same disabled settings wherever it is
 * used.
 */
package k6

import ads.config.PlacementConfig

/** Mediator settings of a format with no ad unit: off, every placement on the default ad unit. */
class ConfigStore : MediatorConfig {
    override val isEnabled: Boolean = false
    override val adUnitId: String = ""
    override val placementConfig: PlacementConfig = PlacementConfig.DEFAULT
}
