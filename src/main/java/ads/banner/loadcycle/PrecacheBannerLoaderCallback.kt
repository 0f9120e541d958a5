/*
 * Bridges the banner's Rx state stream to a Kotlin function. Each Int state is passed to one
 * ImpressionRevenueLambda built for this loader and banner.
 */
package ads.banner.loadcycle

import ad.banner.state.BannerContainer
import io.reactivex.rxjava3.functions.Consumer

/**
 * The precache loader's watch on its banner's states: each state goes to [ImpressionRevenueLambda]
 * (a shown banner counts an impression, reports it and hands its price to the revenue subject; a
 * click is counted).
 */
internal class PrecacheBannerLoaderCallback(
    loader: PrecacheBannerLoader,
    banner: BannerContainer,
) : Consumer<Int> {

    /**
     * Built once, so every state of this banner goes through the same instance.
     */
    private val onState = ImpressionRevenueLambda(loader, banner)

    override fun accept(state: Int) = onState(state)
}
