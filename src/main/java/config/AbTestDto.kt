/*
 * Maps an A/B test entry from JSON; every field is nullable with a null default.
 */
package config

import json.JsonName

internal data class AbTestDto(
    @JsonName("name")
    val name: String? = null,

    @JsonName("group")
    val group: String? = null,

    @JsonName("custom_events")
    val events: List<ServerEventDto>? = null,
) {

    /**
     * One custom event, read from the short JSON keys n, s and p.
     */
    data class ServerEventDto(
        @JsonName("n")
        val name: String? = null,
        @JsonName("s")
        var service: String? = null,
        @JsonName("p")
        var params: Map<String, String>? = null
    )
}
