package bratazo

import zr.c_2

/**
 * Model class for cross promo placement config
 */
internal data class PlacementConfigDto(
    @c_2("enabled")
    val enabled: Int? = null,

    @c_2("campaigns")
    val campaigns: List<Campaign>? = null,
)
