/*
 * Turns the one ad unit id that each subclass picks from a LevelPlay config into a mediator config
 * with a single placement. Being sealed, its subclasses must sit in this package and module.
 */
package app.ads.mediation

import ads.levelplay.config.LevelPlayMediatorConfig as AdUnitConfig
import ads.config.PlacementConfig
import app.storage2.isNotEmpty
import config.NetworksConfigDto.LevelPlayConfigDto

internal sealed class ValueExtractor {
    abstract fun extractValue(levelPlayConfig: LevelPlayConfigDto): String?

    fun buildResult(levelPlayConfig: LevelPlayConfigDto?): AdUnitConfig {
        // A null config skips extractValue, so both the config and its placement get an empty id.
        val extractedValue = levelPlayConfig?.let(::extractValue)
        return AdUnitConfig(
            extractedValue.isNotEmpty(),
            extractedValue.orEmpty(),
            PlacementConfig(
                false,
                true,
                extractedValue.orEmpty(),
                emptyMap()
            )
        )
    }
}
