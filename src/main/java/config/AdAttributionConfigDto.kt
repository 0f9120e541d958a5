/*
 * Maps ad attribution settings from JSON; enabled is an Int, not a Boolean, and every field is
 * nullable with a null default.
 */
package config

import json.JsonName

internal data class AdAttributionConfigDto(
    @JsonName("enabled")
    val isEnabled: Int? = null,
    @JsonName("by")
    val byNetwork: String? = null,
    @JsonName("by_ca")
    val byCampaign: String? = null,
    @JsonName("by_c")
    val byCostAmount: Double? = null,
    @JsonName("tmax")
    val attributionTimeoutSeconds: Int? = null,
    @JsonName("by_excl")
    val byExclusions: Set<String>? = null,
)
