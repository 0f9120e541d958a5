package app.adcycle

import impression.AdInfoBase

/**
 * Outcome of a show attempt; impression data may be null.
 */
internal data class ShowResult(
    val showSuccess: Boolean,
    val impressionData: AdInfoBase?
)
