package bidding2

import com.google.gson.annotations.SerializedName

/**
 * Bidding request result data for analytics report.
 *
 * @param customFloor Custom floor used in the request.
 * @param start Request start time.
 * @param delta Request duration.
 * @param cpm Returned CPM.
 */
data class BiddingRequestResultDataImpl(
    @SerializedName("custom_floor")
    private val customFloor: Double,
    @SerializedName("start")
    private val start: Long,
    @SerializedName("delta")
    private val delta: Long,
    @SerializedName("cpm")
    private val cpm: Double?
)
