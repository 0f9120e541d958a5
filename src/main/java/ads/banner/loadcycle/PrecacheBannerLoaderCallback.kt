package ads.banner.loadcycle

import ad.banner.state.AdBannerStates
import ad.banner.state.BannerContainer
import io.reactivex.rxjava3.functions.Consumer

/**
 * The precache loader's watch on its banner's states, as the load cycle keeps its own: a shown
 * banner counts an impression, reports it and hands its price to the revenue subject; a click is
 * counted.
 */
internal class PrecacheBannerLoaderCallback(
    private val loader: PrecacheBannerLoader,
    private val banner: BannerContainer,
) : Consumer<Int> {

    override fun accept(state: Int) {
        when (state) {
            AdBannerStates.SHOWING -> loader.onImpression(banner)
            AdBannerStates.CLICKED -> loader.onClick()
            else -> Unit
        }
    }
}
