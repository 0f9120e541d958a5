/*
 * Main campaign with a start, an interval and a view count, delegating all playable data to its
 * wrapped info.
 */
package campaign

import kotlin.math.max

data class MainPlayableCampaignInfo internal constructor(
    override val start: Int,
    override val interval: Int,
    override val count: Int,
    private val playableCampaignInfo: PlayableCampaignInfoImpl
) : MainCampaignInfo, PlayableCampaignInfo by playableCampaignInfo {

    override fun nextDisplayPoint(currentTime: Int, lastDisplayTime: Int, force: Boolean): Int {
        val displayPoint = when {
            currentTime < start -> start
            else -> start + ((currentTime - start) / interval + 1) * interval
        }

        // Example: start 10, interval 5 and current 17 give a point of 20. A last display of 16
        // lies in [15, 17], so 20 is returned; otherwise the result is 17. An interval of zero
        // throws once current reaches start.
        val inTimeFrame = displayPoint - interval <= lastDisplayTime && lastDisplayTime <= currentTime
        return when {
            force || inTimeFrame -> displayPoint
            else -> max(currentTime, start)
        }
    }
}
