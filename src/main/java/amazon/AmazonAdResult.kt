package amazon

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdResponse

/**
 * Result of one bid request: either the SDK error or the SDK response.
 */
sealed class AmazonAdResult {

    data class Fail(val adError: AdError) : AmazonAdResult()

    data class Success(val adResponse: DTBAdResponse) : AmazonAdResult()
}
