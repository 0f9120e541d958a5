package app.rewarded

import android.app.Activity
import ads.model.ImpressionId
import brivitra.BidRequestParams as DalvaVelParams

/**
 * Specifies necessary params that every PB adapter needs.
 */
data class RewardedDalvaVelParams(
    val activity: Activity,
    val impressionId: ImpressionId
) : DalvaVelParams
