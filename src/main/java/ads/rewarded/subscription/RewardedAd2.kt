/*
 * A rewarded ad instance that can show for a placement and report whether it is showing.
 */
package ads.rewarded.subscription

import android.app.Activity
import app.ads.state2.AdsInstance

interface RewardedAd2 : AdsInstance {
    fun show(activity: Activity, placement: String): Boolean

    fun isShowing(): Boolean
}
