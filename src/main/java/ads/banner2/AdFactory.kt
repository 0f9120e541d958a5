package ads.banner2

import ads.banner.loadcycle.BannerCycle
import app.analytics7.PageData

/**
 * Callback is declared contravariant: the listener type each factory's cycles report to.
 */
internal interface AdFactory<in Callback> {

    /**
     * Each call returns a fresh cycle bound to the given channel and initial request.
     */
    fun create(
        bannerSize: Int,
        dataFlow: hz.d<PageData>,
        refreshRequest: Callback,
    ): BannerCycle
}
