package config

/**
 * A network's price steps and priorities per ad format, as its dalvavel section sets them.
 */
internal interface AdPriceConfig {
    val bannerStep: Double?
    val bannerPriority: Int?
    val interStep: Double?
    val interPriority: Int?
    val rewardedStep: Double?
    val rewardedPriority: Int?
}
