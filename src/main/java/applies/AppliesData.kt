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
)
