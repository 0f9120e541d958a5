/*
 * Shared contract for the banner and full-screen dalvavel sections, covering auction timeout,
 * price floor and pound settings.
 */
package config

internal interface DalvaVelConfig {
    /**
     * Enable flags here are nullable Int, not Boolean.
     */
    val isEnabled: Int?
    val auctionTimeoutMillis: Long?
    val minPrice: Double?
    val priceFloorStep: Double?
    val isReuseEnabled: Int?
    val networks: Set<String>?
    val poundCount: Int?
    val poundThreadCount: Int?
    val poundSoftStep: Double?
    val poundHardSteps: List<Double>?
    val poundNetworks: Set<String>?
}
