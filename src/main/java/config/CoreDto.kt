/*
 * Holds the core section, whose single value comes from time_session_relay.
 */
package config

import zr.c_2

internal data class CoreDto(
    @c_2("time_session_relay")
    val timeSessionRelaySec: Int?
)
