/*
 * Exposes the current LanviTecConfig as a StateFlow that starts from an all-disabled default. A
 * background collection of the repository's deserialized stream replaces it. Every DTO goes
 * through ConfigDtoMapper, whose output overwrites the state. Readers therefore see the default
 * until the first fetched config arrives.
 */
package config5

import cache2.CacheConfig
import com.lorrafen.lanvitec.config.ConfigDeserializer
import config3.ConfigRepository
import privatra.LanviTecConfig
import privatra.InterstitialPlacementConfig
import privatra.MainPlacementConfig
import privatra.PlacementConfig
import privatra.RewardedPlacementConfig
import common.flags.ConfigValue
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.coroutines4.Scopes
import app.singletons.AppSingletons

internal class ConfigManagerImpl(
    configRepository: ConfigRepository
) {

    /**
     * The placeholder has every placement disabled with no campaigns, CONSECUTIVE selection, and
     * both cache thresholds off at 0.
     */
    private val mutableConfig: MutableStateFlow<LanviTecConfig> = MutableStateFlow(
        LanviTecConfig(
            mainConfig = MainPlacementConfig(
                isEnabled = false,
                campaigns = emptyList()
            ),
            rewardedConfig = RewardedPlacementConfig(
                isEnabled = false,
                selectionMode = PlacementConfig.SelectionMode.CONSECUTIVE,
                campaigns = emptyList()
            ),
            interstitialConfig = InterstitialPlacementConfig(
                isEnabled = false,
                selectionMode = PlacementConfig.SelectionMode.CONSECUTIVE,
                campaigns = emptyList()
            ),
            cacheConfig = CacheConfig(
                analyticsThreshold = ConfigValue(
                    isEnabled = false,
                    value = 0
                ),
                skipThreshold = ConfigValue(
                    isEnabled = false,
                    value = 0
                )
            )
        )
    )

    /**
     * This is a read-only view; only the collector launched in init writes to mutableConfig.
     */
    val config: StateFlow<LanviTecConfig> = mutableConfig.asStateFlow()

    init {
        // Collection runs on the IO scope, so the constructor returns before any config is
        // fetched, and the collection keeps going for as long as the stream emits.
        Scopes.ioScope.launch {
            configRepository.fetchDeserialized(ConfigDeserializer())
                .collect(
                    ConfigDtoMapper(
                        FlowCollector { mutableConfig.value = it },
                        AppSingletons
                    )
                )
        }
    }
}
