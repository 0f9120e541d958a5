/*
 * Carries cross-promo placements and count and cap settings. Every field is nullable and defaults
 * to null, and the pass_enable switch is typed Int?.
 */
package config

import zr.c_2

internal data class InterstitialLanviTecConfigDto(
    @c_2(value = "placements") val placements: Set<String>? = null,
    @c_2(value = "impression_n") val impressionCount: Int? = null,
    @c_2(value = "session_n") val sessionCount: Int? = null,
    @c_2(value = "user_cap") val userCap: Int? = null,
    @c_2(value = "impression_delay") val impressionDelay: Int? = null,
    @c_2(value = "impression_every_n") val impressionEveryN: Int? = null,
    @c_2(value = "pass_enable") val passEnabled: Int? = null,
)
