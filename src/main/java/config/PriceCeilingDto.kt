/*
 * Unlike the other config records, the price map defaults to empty rather than null.
 */
package config

import zr.c_2

internal data class PriceCeilingDto(
    @c_2("enabled") val isEnabled: Int? = null,
    @c_2("price_ceiling") val priceCeiling: Map<String, Double> = emptyMap(),
)
