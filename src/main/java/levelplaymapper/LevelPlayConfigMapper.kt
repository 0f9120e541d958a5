package levelplaymapper

import ads.config.PlacementConfig
import ads.levelplay.config.LevelPlayMediatorConfig
import config.NetworksConfigDto.LevelPlayConfigDto
import idutils.isValidId

/** Maps LevelPlay's ad unit per format; a format is on when its ad unit is set. */
internal class LevelPlayConfigMapper {
    val bannerMapper = FormatMapper { it?.mediatorConfig?.bannerAdUnitId }
    val interstitialMapper = FormatMapper { it?.mediatorConfig?.interAdUnitId }
    val rewardedMapper = FormatMapper { it?.mediatorConfig?.rewardedAdUnitId }

    class FormatMapper(private val adUnitId: (LevelPlayConfigDto?) -> String?) {
        fun map(config: LevelPlayConfigDto?): LevelPlayMediatorConfig {
            val id = adUnitId(config)
            return LevelPlayMediatorConfig(isValidId(id), id.orEmpty(), PlacementConfig.DEFAULT)
        }
    }
}
