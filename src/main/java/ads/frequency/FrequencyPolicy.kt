/*
 * Turns one ad format's mediator settings into a MediatorConfigImpl. Subclasses pick out the
 * format's fields, and createPolicy combines them with provider data and parses the floor list.
 */
package ads.frequency

import config.AdsConfigDto
import config.CustomFloorConfigDto
import config.PriceCeilingDto
import confighelpers.ConfigHelper
import mediation.CustomFloorConfigImpl
import mediation.MediatorConfigImpl
import mediation.PriceCeilingConfigImpl
import k6.MediationConfigProvider
import ads.config.PlacementConfig
import java.util.concurrent.TimeUnit

/**
 * Builds a [MediatorConfigImpl] for one ad format from that format's mediator settings in [AdsConfigDto].
 */
internal abstract class FrequencyPolicy {

    fun createPolicy(
        networkConfig: AdsConfigDto?,
        mediationProvider: MediationConfigProvider
    ): MediatorConfigImpl {
        // The timeout is read with TimeUnit.MILLISECONDS and zero for both fallbacks, so a missing
        // timeout gives 0, which also switches timeoutEnabled off.
        val adCapIntervalSec = ConfigHelper.durationOrDefault(
            getDurationMillis(networkConfig),
            TimeUnit.MILLISECONDS,
            0L,
            0L
        )
        // mediatorReuse is the negation of the impression-cap flag, so a null cap, which defaults
        // to true, yields false.
        return MediatorConfigImpl(
            isEnabled = isEnabled(networkConfig, mediationProvider),
            mediatorAdNetwork = mediationProvider.mediationSdkSupport,
            mediatorReuse = !ConfigHelper.flagOrDefault(true, getImpressionCap(networkConfig)),
            timeoutMillis = adCapIntervalSec,
            timeoutEnabled = adCapIntervalSec > 0,
            customFloorsConfig = getRange(networkConfig).parseRateConfig(),
            multiPlacementConfig = getStrategy(mediationProvider)
        )
    }

    /**
     * Null unless overridden, which leaves mediatorReuse false for that format.
     */
    open fun getImpressionCap(networkConfig: AdsConfigDto?): Int? =
        null

    abstract fun getRange(networkConfig: AdsConfigDto?): CustomFloorConfigDto?

    abstract fun isEnabled(
        networkConfig: AdsConfigDto?,
        mediationProvider: MediationConfigProvider
    ): Boolean

    open fun getStrategy(mediationProvider: MediationConfigProvider): PlacementConfig =
        PlacementConfig.DEFAULT

    abstract fun getDurationMillis(networkConfig: AdsConfigDto?): Long?

    internal companion object {

        // The floor list is used only if it is non-empty and every value is at least 0.01, and it
        // is sorted from high to low. For example, [0.5, 2.0, 1.0] becomes [2.0, 1.0, 0.5], while
        // [0.5, 0.005] is dropped entirely. With an empty list the config is disabled even when
        // the flag is true, and endCycle defaults to true.
        fun CustomFloorConfigDto?.parseRateConfig(): CustomFloorConfigImpl {
            val isEnabled = ConfigHelper.flagOrDefault(false, this?.enabled)
            val hasInvalidation = ConfigHelper.flagOrDefault(true, this?.endCycle)
            val range = this?.floorSetup
                ?.takeIf { floorRange -> floorRange.isNotEmpty() }
                ?.takeIf { floorRange -> floorRange.all { range -> range >= 0.01 } }
                ?.sortedWith(reverseOrder())
                .orEmpty()

            return CustomFloorConfigImpl(
                isEnabled = isEnabled && range.isNotEmpty(),
                endCycle = hasInvalidation,
                floors = range
            )
        }

        // mimicMode always disables the ceiling, but the entries are still parsed. Keys are ad
        // counts, sorted in ascending order: {"3": 0.2, "x": 0.5, "1": null} gives {3=0.2}. When
        // two keys such as "03" and "3" parse to the same count, toMap keeps the later entry.
        fun PriceCeilingDto?.parseCapConfig(mimicMode: Boolean): PriceCeilingConfigImpl {
            val isEnabled = !mimicMode && ConfigHelper.flagOrDefault(false, this?.isEnabled)
            // Entries whose key is not an integer or whose value is missing are skipped.
            val transform = this
                ?.priceCeiling
                ?.mapNotNull { (key, value) ->
                    val adsCount = key?.toIntOrNull()
                    if (adsCount != null && value != null) adsCount to value else null
                }
                ?.toMap()
                .orEmpty()

            return PriceCeilingConfigImpl(
                isEnabled = isEnabled,
                priceCeiling = transform.toSortedMap()
            )
        }

    }
}
