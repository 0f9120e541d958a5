/*
 * Data-class implementation of AnalyticsConfig that holds both values directly.
 */
package app.analytics4

import com.lorrafen.ads.AdNetwork

internal data class AnalyticsConfigImpl(

    override val adsValueNImpressionCount: Int,
    override val initStatisticsNetworks: Set<AdNetwork>
) : AnalyticsConfig
