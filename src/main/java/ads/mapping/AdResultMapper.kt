/*
 * Template for turning an optional ads config into an AmazonAdTypeConfig. toAdResult picks out the
 * Amazon block and hands it, possibly null, to four abstract hooks that subclasses implement.
 */
package ads.mapping

import ads.amazon.AmazonAdTypeConfig
import amazon.AmazonAdConfig
import config.AdsConfigDto
import config.NetworksConfigDto

internal abstract class AdResultMapper {

    /**
     * Maps [AdsConfigDto] to [AmazonAdTypeConfig]
     */
    fun toAdResult(config: AdsConfigDto?): AmazonAdTypeConfig {
        // A null config or a missing networks section gives a null block, so each hook must handle
        // null itself. A null source name becomes an empty string.
        val networksConfig = config?.networksConfig
        val blockConfig = networksConfig?.amazonConfig
        return AmazonAdTypeConfig(
            isEnabled(blockConfig),
            getSourceName(blockConfig) ?: "",
            createConfig(blockConfig),
            getPriority(blockConfig)
        )
    }

    abstract fun isEnabled(config: NetworksConfigDto.AmazonConfigDto?): Boolean

    abstract fun getSourceName(config: NetworksConfigDto.AmazonConfigDto?): String?

    abstract fun getPriority(config: NetworksConfigDto.AmazonConfigDto?): Int

    abstract fun createConfig(config: NetworksConfigDto.AmazonConfigDto?): AmazonAdConfig
}
