package ads.banner2

import ads.banner.loadcycle.BannerCycle
import ads.refresh.RefreshRequest
import pubsub.Channel

/**
 * Callback is declared contravariant and is not used by create; it only ties each factory to a
 * listener type at the type level.
 */
interface AdFactory<in Callback> {

    /**
     * Each call returns a fresh cycle bound to the given channel and initial request.
     */
    fun create(
        bannerSize: Int,
        dataFlow: Channel<RefreshRequest>,
        refreshRequest: RefreshRequest,
    ): BannerCycle
}
