/*
 * Holds one paid impression as value data: the mediation network, revenue, ad source name and
 * network placement, with equals, hashCode and toString over all four fields.
 */
package ad.analytics.impression

import com.lorrafen.ads.AdNetwork

class AdRevenueEvent(
    val network: AdNetwork.AdMobMediation,
    val revenue: Double,
    val adSource: String,
    val networkPlacement: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdRevenueEvent) return false
        if (network != other.network) return false
        if (revenue.compareTo(other.revenue) != 0) return false
        if (adSource != other.adSource) return false
        if (networkPlacement != other.networkPlacement) return false

        return true
    }

    /**
     * Folds in the four fields that equals compares, in the same order, multiplying the running
     * result by 31 before adding each next hash.
     */
    override fun hashCode(): Int {
        var result: Int = network.hashCode()
        result = 31 * result + revenue.hashCode()
        result = 31 * result + adSource.hashCode()
        result = 31 * result + networkPlacement.hashCode()
        return result
    }

    override fun toString(): String =
        "AdMobMediationImpressionData(network=$network, revenue=$revenue, adSource=$adSource, networkPlacement=$networkPlacement)"
}
