/*
 * Reads the banner ad unit id from a LevelPlay config's mediator section, or null.
 */
package app.ads.mediation

import config.NetworksConfigDto.LevelPlayConfigDto

internal class AdIdExtractor : ValueExtractor() {

    override fun extractValue(levelPlayConfig: LevelPlayConfigDto): String? {
        return levelPlayConfig.mediatorConfig?.bannerAdUnitId
    }
}
