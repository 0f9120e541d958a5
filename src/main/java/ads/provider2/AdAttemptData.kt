/*
 * Records one ad provider attempt: bidding strategy, network, CPM, start and end timestamps, reuse
 * start, success flag, issue text, reuse count and custom floor. The nested builder has the same
 * fields as mutable properties with defaults of zero CPM and timestamps, false success, null
 * optionals and an Unknown network.
 */
package ads.provider2

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.BiddingStrategy
import app.floor.CustomFloor

internal data class AdAttemptData(
    val adProvider: BiddingStrategy,
    val adNetwork: AdNetwork,
    val cpm: Double,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val reusedStartTimestamp: Long?,
    val isSuccess: Boolean,
    val issue: String?,
    val reused: Int?,
    val customFloor: CustomFloor?
) {
    /**
     * The text is labelled AdProviderData, not AdAttemptData, so log lines made from it appear
     * under that name.
     */
    override fun toString(): String =
        "AdProviderData(adProvider=$adProvider, adNetwork=$adNetwork, cpm=$cpm, startTimestamp=$startTimestamp" +
            ", endTimestamp=$endTimestamp, reusedStartTimestamp=$reusedStartTimestamp, isSuccess=$isSuccess" +
            ", issue=$issue, reused=$reused, customFloor=$customFloor)"

    class AdProviderDataBuilder(
        val adProvider: BiddingStrategy
    ) {
        var cpm: Double = 0.0
        var startTimestamp: Long = 0L
        var endTimestamp: Long = 0L
        var reusedStartTimestamp: Long? = null
        var isSuccess: Boolean = false
        var issue: String? = null
        var reused: Int? = null
        var customFloor: CustomFloor? = null
        var adNetwork: AdNetwork = AdNetwork.Unknown
    }
}
