/*
 * Three read-only values; implementers decide whether they are fixed or computed on each read.
 */
package k6

import ads.config.PlacementConfig

/**
 * The mediator's settings for one ad format: its ad unit and, for interstitials, which placements
 * use which ad unit.
 */
interface MediatorConfig {
    val isEnabled: Boolean
    val adUnitId: String
    val placementConfig: PlacementConfig
}
