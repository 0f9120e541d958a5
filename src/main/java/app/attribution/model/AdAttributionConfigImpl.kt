package app.attribution.model

import kotlin.time.Duration

/**
* Ad attribution event configuration model
* @property isEnabled indicates whether the ad attribution event is enabled
* @property byNetwork network filter
* @property byCampaign campaign filter
* @property byCostAmount cost amount filter
* @property attributionTimeout attribution timeout
* @property byExclusions exclusions filter
*/
data class AdAttributionConfigImpl(
    override val isEnabled: Boolean,
    override val byNetwork: String,
    override val byCampaign: String?,
    override val byCostAmount: Double?,
    override val attributionTimeout: Duration,
    override val byExclusions: Set<String>,
) : AdAttributionConfig
