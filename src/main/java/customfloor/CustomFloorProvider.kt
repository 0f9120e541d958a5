/*
 * Pairs a fixed floor config with a source that is queried for the current floor.
 */
package customfloor

import mediation.CustomFloorConfig

/**
 * The custom floor an ad's impression reports (app.prediction.AdImpressionTracker): the floor
 * config and the floor the next mediator request is made with.
 */
internal interface CustomFloorProvider {
    val config: CustomFloorConfig
    val floorSource: FloorSource

    /**
     * A fun interface, so a lambda that returns the floor, or null, can serve as the source.
     */
    fun interface FloorSource {
        fun currentFloor(): Double?
    }
}
