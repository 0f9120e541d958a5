package bidding2

import ads.model.ImpressionId
import com.lorrafen.ads.AdFormat as AdType

/**
 * Bidding attempt data for analytics report.
 *
 * @param adType Ad type.
 * @param impressionId The impression id.
 * @param bidding Bidding attempts list.
 */
data class BiddingAttemptDataImpl(
    val adType: AdType,
    val impressionId: ImpressionId,
    val bidding: MutableList<BiddingRequestResultDataImpl> = mutableListOf()
)
