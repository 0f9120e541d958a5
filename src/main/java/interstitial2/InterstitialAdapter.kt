package interstitial2

import ads.base.AdSource
import android.app.Activity

/**
 * Interstitial ad source whose show call suspends until the ad resolves to a success or failure
 * result.
 */
interface InterstitialAdapter : AdSource {
    suspend fun showAd(
        activity: Activity,
        params: InterstitialMediatorParams,
    ): InterstitialResult
}
