/*
 * Holds custom floor settings. Unlike the other sections, its fields are mutable and default to
 * null.
 */
package config

import zr.c_2

internal data class CustomFloorConfigDto(
    @c_2("enabled")
    var enabled: Int? = null,
    @c_2("floor_setup")
    var floorSetup: List<Double>? = null,
    @c_2("end_cycle")
    var endCycle: Int? = null,
)
