/*
 * Turns an Amazon ad result into an analytics key and payload: errors go under "amazon_ad_error",
 * responses under "amazon_ad_response".
 */
package ads.mediation.max

import amazon.AmazonAdResult

internal object AmazonEventMapper {

    fun toAnalyticsPair(result: AmazonAdResult): Pair<String, Any> {
        return when (result) {
            is AmazonAdResult.AmazonAdError -> Pair("amazon_ad_error", result.adError)
            is AmazonAdResult.AmazonAdResponse -> Pair("amazon_ad_response", result.adResponse)
        }
    }
}
