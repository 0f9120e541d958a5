/*
 * The primary ad unit, on flag and placements come from MediatorConfig; these members add the
 * switch that adUnitIdSwitchEnabled turns on.
 */
package k6

/**
 * Banner mediator settings: a second ad unit that is switched to after
 * [adUnitIdSwitchImpressionsCount] impressions and back after [adUnitIdSwitchBackTimeoutSeconds].
 */
interface BannerConfigProvider : MediatorConfig {
    val adUnitIdSwitchEnabled: Boolean
    val adUnitIdSecond: String
    val adUnitIdSwitchImpressionsCount: Int
    val adUnitIdSwitchBackTimeoutSeconds: Long
}
