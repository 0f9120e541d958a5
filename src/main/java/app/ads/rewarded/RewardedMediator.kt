package app.ads.rewarded

import android.app.Activity
import ads.base.AdSource
import impression.ImpressionId
import request.AdRequest

/**
 * A null result from show means no ad outcome was produced, which is distinct from a Fail result.
 */
internal interface RewardedMediator : AdSource {
    /**
     * Show Rewarded ad according to the mediation config
     */
    suspend fun show(
        activity: Activity,
        params: RewardedMediatorParams,
        impressionId: ImpressionId,
        adRequest: AdRequest,
    ): RewardedResult?
}
