/*
 * Holds five Int? settings and four String? texts (title, message, ok and cancel), all defaulting
 * to null, so a record built with no arguments has every value unset.
 */
package config

import zr.c_2

internal data class RateConfigDto(
    @c_2(value = "enabled") val enabled: Int? = null,
    @c_2(value = "start") val start: Int? = null,
    @c_2(value = "interval") val interval: Int? = null,
    @c_2(value = "limit") val limit: Int? = null,
    @c_2(value = "ver") val version: Int? = null,
    @c_2(value = "title") val title: String? = null,
    @c_2(value = "message") val message: String? = null,
    @c_2(value = "ok") val ok: String? = null,
    @c_2(value = "cancel") val cancel: String? = null,
)
