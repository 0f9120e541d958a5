/*
 * Holds two nullable Int values for this network: enabled and main_pass_enable.
 */
package config

import zr.c_2

internal data class LanviTecAdsConfigDto(
    @c_2("enabled")
    val isEnabled: Int?,
    @c_2("main_pass_enable")
    val mainPassEnabled: Int?,
)
