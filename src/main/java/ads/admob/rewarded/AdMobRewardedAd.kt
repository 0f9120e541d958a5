/*
 * Wraps a loaded AdMob rewarded ad so the shared rewarded controller drives it. The ad reports
 * each SDK event as a numeric state code through changeState: the earned-reward listener and the
 * full-screen callback both feed it. The SDK ad is held only until destroy, so show works only
 * between construction and destroy.
 */
package ads.admob.rewarded

import ad.analytics.impression.AdMobAnalytics
import ad.analytics.impression.onPaidEvent
import ads.rewarded.RewardedAdAnalytics as AdState
import android.app.Activity
import com.lorrafen.ads.controller.rewarded.RewardedImpl
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import ads.model.AdImpressionBase
import session.LifecycleTracker

/**
 * Wraps [RewardedAd] as a [RewardedImpl].
 */
internal class AdMobRewardedAd(
    impression: AdImpressionBase,
    state: AdState,
    adMobLogger: AdMobAnalytics,
    rewarded: RewardedAd,
    sessionTracker: LifecycleTracker,
) : RewardedImpl(
    impression,
    state,
    sessionTracker,
) {

    //We keep link to ad as long as it is not destroyed.
    private var rewardedAd: RewardedAd? = rewarded
    /**
     * The wrapper is given to the SDK at show time, so destroy can cut the earned-reward path by
     * clearing its inner listener.
     */
    private val rewardListener: RewardListenerWrapper =
        RewardListenerWrapper(OnUserEarnedRewardListener {
            // Code 6 is passed as-is; its meaning is defined by changeState.
            changeState(6)
        })

    init {
        val fullScreenCallback = RewardedFullScreenCallback(this)

        val info = rewarded.responseInfo
        // The paid-event logger is attached only when the response lists at least one adapter
        // response; with an empty list no paid events are logged.
        if (info.adapterResponses.isNotEmpty()) {
            rewarded.onPaidEventListener = OnPaidEventListener { adValue ->
                adMobLogger.onPaidEvent(rewarded, adValue)
            }
        }

        rewarded.fullScreenContentCallback = fullScreenCallback
    }

    /**
     * The ad is shown only if super.show returns true. After destroy, rewardedAd is null and show
     * returns false without calling super.
     */
    override fun show(activity: Activity, placement: String): Boolean {
        return rewardedAd?.let { ad ->
            super.show(activity, placement).also { intercepted ->
                if (intercepted) {
                    ad.show(activity, rewardListener)
                }
            }
        } ?: false
    }

    /**
     * SDK links are cleared before the reference is dropped and before super.destroy, so late SDK
     * events cannot reach a torn-down ad.
     */
    override fun destroy() {
        rewardedAd?.fullScreenContentCallback = null
        rewardListener.listener = null
        rewardedAd = null
        super.destroy()
    }
}
