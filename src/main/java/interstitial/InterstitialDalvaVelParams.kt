/*
 * Carries the activity and impression id for one interstitial request.
 */
package interstitial

import android.app.Activity
import ads.model.ImpressionId
import brivitra.BidRequestParams as DalvaVelParams

data class InterstitialDalvaVelParams(
    val activity: Activity,
    val impressionId: ImpressionId
) : DalvaVelParams
