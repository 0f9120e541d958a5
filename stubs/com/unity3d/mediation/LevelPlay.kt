package com.unity3d.mediation

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * Stand-in for ironSource LevelPlay's entry point: init completes on the main thread with a
 * configuration; ads answer no fill unless a test set [testFill]. Nothing reaches ironSource.
 */
object LevelPlay {
    enum class AdFormat { BANNER, INTERSTITIAL, REWARDED, NATIVE_AD }

    /** Set by a test to make LevelPlay loads fill; [testRevenue] is the filled ad's revenue. */
    @JvmStatic
    @Volatile
    var testFill: Boolean = false

    @JvmStatic
    @Volatile
    var testRevenue: Double = 0.01

    /** Set by a test to make init fail. */
    @JvmStatic
    @Volatile
    var testInitError: LevelPlayInitError? = null

    @Volatile
    var isInitialized: Boolean = false
        private set

    /** The last init request the app made. */
    @Volatile
    var lastInitRequest: LevelPlayInitRequest? = null
        private set

    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun init(context: Context, initRequest: LevelPlayInitRequest, listener: LevelPlayInitListener) {
        lastInitRequest = initRequest
        postOnUIThread {
            val error = testInitError
            if (error != null) {
                listener.onInitFailed(error)
            } else {
                isInitialized = true
                // The configuration carries only the app key; the context and the request's
                // formats and user ID are ignored here.
                listener.onInitSuccess(LevelPlayConfiguration(initRequest.appKey))
            }
        }
    }

    @JvmStatic
    fun postOnUIThread(block: Runnable) {
        mainHandler.post(block)
    }

    internal fun testAdInfo(adUnitId: String, format: AdFormat) = LevelPlayAdInfo(
        adUnitId = adUnitId,
        adFormat = format.name.lowercase(),
        adNetwork = "ironSource",
        instanceId = "0",
        instanceName = "Bidding",
        creativeId = "test",
        revenue = testRevenue,
    )
}
