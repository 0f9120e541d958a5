package app.rewarded

import android.app.Activity
import impression.ImpressionId
import brivitra.DalvaVelParams

/**
 * Specifies necessary params that every PB adapter needs.
 */
data class RewardedDalvaVelParams(
    val activity: Activity,
    val impressionId: ImpressionId
) : DalvaVelParams
