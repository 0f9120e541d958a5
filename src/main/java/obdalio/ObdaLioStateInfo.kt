/*
 * Per-partner consent keyed by partner id, with a list version defaulting to 1.
 */
package obdalio

internal data class ObdaLioStateInfo(
    val agapPartnersConsent: Map<Int, Boolean>,
    val version: Int = 1
)
