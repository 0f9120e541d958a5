/*
 * Pairs a show's success flag with its optional impression data.
 */
package app.adcycle

import ads.model.AdInfoBase

internal data class ShowResult(
    val showSuccess: Boolean,
    val impressionData: AdInfoBase?
)
