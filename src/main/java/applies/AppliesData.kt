package applies

/**
 * What the applies endpoint answered: the region, the server's vendor list version, whether the
 * server asks for another refresh (post force) and whether it forces the GDPR screens.
 */
data class AppliesData(
    val region: Region,
    val version: Int,
    val refreshRequired: Boolean,
    val gdprForce: Boolean,
) {
    /** The server forces the consent screens: the flow opens without asking for the region again. */
    val requiresConsent: Boolean get() = gdprForce
}
