package com.inmobi.ads

import android.content.Context
import com.inmobi.ads.listeners.InterstitialAdEventListener

/**
 * Stand-in for InMobi's interstitial (also used for rewarded): a load answers no fill unless a test
 * set [testFill]; show reports will-display, displayed, the impression and, for a rewarded placement ([testRewards]), the rewards,
 * then the ad is dismissed. Nothing reaches InMobi.
 */
class InMobiInterstitial(context: Context, val placementId: Long, private var listener: InterstitialAdEventListener) {
    var extras: Map<String, String> = emptyMap()
        private set
    private var ready = false

    fun setExtras(extras: Map<String, String>) {
        this.extras = extras
    }

    /** Replaces the listener given at construction (the adapters swap the load listener for the display one). */
    fun setListener(listener: InterstitialAdEventListener) {
        this.listener = listener
    }

    fun load() {
        if (testFill) {
            ready = true
            listener.onAdLoadSucceeded(this, AdMetaInfo())
        } else {
            listener.onAdLoadFailed(this, InMobiAdRequestStatus(InMobiAdRequestStatus.StatusCode.NO_FILL))
        }
    }

    fun isReady(): Boolean = ready

    /**
     * Every callback through dismissed fires inside show here, while InMobi opens a full-screen ad
     * and reports dismissed only after the user closes it.
     */
    fun show() {
        if (!ready) {
            listener.onAdDisplayFailed(this)
            return
        }
        ready = false
        listener.onAdWillDisplay(this)
        listener.onAdDisplayed(this, AdMetaInfo())
        listener.onAdImpression(this)
        testRewards?.let { listener.onRewardsUnlocked(this, it) }
        listener.onAdDismissed(this)
    }

    companion object {
        /** Set by a test to make loads succeed. */
        @JvmStatic
        var testFill: Boolean = false

        /** Set by a test for a rewarded placement: a shown ad then unlocks these rewards. */
        @JvmStatic
        var testRewards: Map<Any, Any>? = null
    }
}
