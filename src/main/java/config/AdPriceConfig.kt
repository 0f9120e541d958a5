package config

/**
 * A narrower price view than DalvaVelConfig; it names its flag enabled rather than isEnabled.
 */
internal interface AdPriceConfig {
    val enabled: Int?
    val minPrice: Double?
    val poundCount: Int?
    val poundThreadCount: Int?
    val poundSoftStep: Double?
    val priceFloorStep: Double?
}
