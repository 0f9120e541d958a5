/*
 * Points BaseAdConfig at the DalvaVel settings in the banner section. A null DTO or section gives
 * null, so the base class falls back.
 */
package adconfig

import com.lorrafen.ads.AdFormat
import config.AdsConfigDto
import config.DalvaVelConfig

internal class MediatorConfig constructor(
    source: AdFormat,
    defaultTimeout: Long,
    defaultBidFloor: Double,
    defaultPriceFactor: Double
) : BaseAdConfig(
    source,
    defaultTimeout,
    defaultBidFloor,
    defaultPriceFactor
) {

    override fun resolveConfig(adConfig: AdsConfigDto?): DalvaVelConfig? {
        return adConfig?.bannerConfig?.dalvaVelConfig
    }
}
