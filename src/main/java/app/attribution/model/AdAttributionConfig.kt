/*
 * Declares the settings a reader of ad attribution needs: on/off flag, filters, timeout and
 * exclusions.
 */
package app.attribution.model

import kotlin.time.Duration

/**
 * Describes ad attribution event model.
 */
interface AdAttributionConfig {
    val isEnabled: Boolean
    val byNetwork: String
    val byCampaign: String?
    val byCostAmount: Double?
    val attributionTimeout: Duration
    val byExclusions: Set<String>
}
