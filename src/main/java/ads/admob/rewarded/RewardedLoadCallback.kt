/*
 * Is the object passed to the SDK load call. It forwards results only while callback is set, so
 * clearing callback drops late results.
 */
package ads.admob.rewarded

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Forwards load results to [callback] while it is set.
 */
internal class RewardedLoadCallback : RewardedAdLoadCallback() {
    /**
     * Is null until the loader links it, and is cleared again on failure or cancellation.
     */
    var callback: RewardLoadContinuation? = null

    override fun onAdLoaded(ad: RewardedAd) {
        callback?.onAdLoaded(ad)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        callback?.onAdFailedToLoad(loadAdError)
    }
}
