/*
 * Top-level settings object with one nullable field per section, each tagged with its key. It
 * gathers section classes such as BatteryConfigDto, RateConfigDto and CoreDto.
 */
package config

import com.google.gson.k_2
import zr.c_2

/**
 * extendedParams stays an untyped k_2 rather than a section class.
 */
internal data class ConfigDto(
    @c_2("core")
    val core: CoreDto?,
    @c_2("ads")
    val ads: AdsConfigDto?,
    @c_2("ab_groups")
    val abGroups: List<AbTestDto>?,
    @c_2("analytics")
    val analytics: AnalyticsConfigDto?,
    @c_2("stability")
    val stability: StabilityDto?,
    @c_2("app_update")
    val appUpdate: AppUpdateConfigDto?,
    @c_2("battery")
    val battery: BatteryConfigDto?,
    @c_2("rate")
    val rate: RateConfigDto?,
    @c_2("extended_params")
    val extendedParams: k_2?,
)
