/*
 * Abstracts the banner mediator for a load cycle. The cycle checks readiness on the provider, then
 * suspends in loadBanner for one banner per placement.
 */
package ads.banner.loadcycle

import ad.banner.state.BannerContainer
import banner.BannerConfigImpl
import bannertiming.BannerTimer

/**
 * The banner mediator (MAX or LevelPlay) as a banner load cycle drives it: whether it is ready,
 * and one banner load for a placement under the cycle's config.
 */
internal interface BannerMediatorLoader {
    /**
     * Readiness lives on this separate provider object, not on the loader.
     */
    val provider: Provider

    /** The loaded banner, or null when the mediator had none. */
    suspend fun loadBanner(config: BannerConfigImpl, placement: String, timer: BannerTimer): BannerContainer?

    interface Provider {
        val isReady: Boolean
    }
}
