package interstitial

import android.app.Activity
import bidding.DalvaVelParams
import impression.ImpressionId

/**
 * Holds the Activity, so instances must not outlive that screen.
 */
data class InterstitialDalvaVelParams(
    val activity: Activity,
    override val impressionId: ImpressionId
) : DalvaVelParams
