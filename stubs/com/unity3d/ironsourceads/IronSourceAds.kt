package com.unity3d.ironsourceads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * Stand-in for ironSource Ads' (the bidding SDK under LevelPlay) entry point: init completes on
 * the main thread unless a test set [testInitError].
 */
object IronSourceAds {
    enum class AdFormat { BANNER, INTERSTITIAL, REWARDED, NATIVE_AD }

    @JvmStatic
    @Volatile
    var testInitError: IronSourceError? = null

    @JvmStatic
    fun init(context: Context, initRequest: InitRequest, listener: InitListener) {
        // The context and the request are ignored and no server is contacted, unlike ironSource
        // Ads.
        Handler(Looper.getMainLooper()).post {
            val error = testInitError
            if (error != null) listener.onInitFailed(error) else listener.onInitSuccess()
        }
    }
}
