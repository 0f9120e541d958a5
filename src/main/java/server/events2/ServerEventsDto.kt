/*
 * Wraps a nullable, null-by-default list of ServerEventDto entries.
 */
package server.events2

import zr.c_2

internal data class ServerEventsDto(
    @c_2("events")
    val events: List<ServerEventDto>? = null,
)
