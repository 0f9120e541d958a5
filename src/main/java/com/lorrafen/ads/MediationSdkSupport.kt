/*
 * Sealed set of mediation SDKs. Each one is tied to its AdNetwork and reports which ad formats it
 * supports. LevelPlaySupport reports none of the three formats. ApplovinMaxSupport reports all
 * three through private flags.
 */
package com.lorrafen.ads

sealed class MediationSdkSupport(
    val network: AdNetwork.MediationAdNetwork
) {

    /**
     * Callers can check these flags before requesting a format from the SDK's network.
     */
    abstract fun supportsBanner(): Boolean
    abstract fun supportsInterstitial(): Boolean
    abstract fun supportsRewarded(): Boolean

    //region Implementations
    internal object LevelPlaySupport : MediationSdkSupport(AdNetwork.LevelPlay) {
        override fun supportsBanner(): Boolean = false
        override fun supportsInterstitial(): Boolean = false
        override fun supportsRewarded(): Boolean = false
    }

    internal object ApplovinMaxSupport : MediationSdkSupport(AdNetwork.ApplovinMax) {
        private val bannerSupported = true
        private val interstitialSupported = true
        private val rewardedSupported = true

        override fun supportsBanner(): Boolean = bannerSupported
        override fun supportsInterstitial(): Boolean = interstitialSupported
        override fun supportsRewarded(): Boolean = rewardedSupported
    }
    //endregion
}
