/*
 * Exposes an impression count setting and the networks for init statistics.
 */
package app.analytics4

import com.lorrafen.ads.AdNetwork

interface AnalyticsConfig {

    val adsValueNImpressionCount: Int
    val initStatisticsNetworks: Set<AdNetwork>
}
