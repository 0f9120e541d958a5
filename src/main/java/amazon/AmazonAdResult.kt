/*
 * Wraps the outcome of one Amazon bid request as either an SDK error or an ad response.
 */
package amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

sealed class AmazonAdResult {

    data class AmazonAdError(val adError: AdError) : AmazonAdResult()

    data class AmazonAdResponse(val adResponse: DTBAdResponse) : AmazonAdResult()
}
