/*
 * Holds one server event: its name or token, its parameters and its network, all nullable.
 */
package server.events2

import zr.c_2

internal data class ServerEventDto(
    @c_2("e")
    val eventNameOrToken: String? = null,
    @c_2("p")
    val params: Map<String, Any>? = null,
    @c_2("n")
    val network: String? = null,
)
