/*
 * Base for per-format Amazon slot mappers: a subclass reads its format's fields from the Amazon
 * section, and map folds them into one AmazonAdTypeConfig.
 */
package adslot

import ads.amazon.AmazonAdTypeConfig
import amazon.AmazonAdFormat
import config.AdsConfigDto
import config.NetworksConfigDto.AmazonConfigDto

/**
 * Maps the Amazon slot of one ad format (the mediator's block of the Amazon section): its slot
 * id, its kind, and the time Amazon may take to bid.
 */
internal abstract class AdSlotProvider {

    abstract fun getAdFormat(config: AmazonConfigDto?): AmazonAdFormat

    abstract fun getPlacementId(config: AmazonConfigDto?): String?

    abstract fun isPlacementValid(config: AmazonConfigDto?): Boolean

    abstract fun getRetryDelay(config: AmazonConfigDto?): Int

    fun map(config: AdsConfigDto?): AmazonAdTypeConfig {
        // A null config or a missing section passes null to every getter, which must cope with it;
        // a null slot id becomes an empty string.
        val amazon = config?.networksConfig?.amazonConfig
        return AmazonAdTypeConfig(
            isPlacementValid(amazon),
            getPlacementId(amazon).orEmpty(),
            getAdFormat(amazon),
            getRetryDelay(amazon),
        )
    }
}
