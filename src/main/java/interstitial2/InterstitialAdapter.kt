package interstitial2

import android.app.Activity
import startup.InitCompletable

/**
 * Interstitial ad source whose load call suspends until the ad resolves to a success or failure
 * result.
 */
internal interface InterstitialAdapter {
    fun initCompletable(): InitCompletable

    val isInitialized: Boolean

    val isReady: Boolean

    suspend fun load(
        activity: Activity,
        params: InterstitialMediatorParams,
    ): InterstitialResult
}
