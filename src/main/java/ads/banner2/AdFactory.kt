package ads.banner2

import ads.banner.loadcycle.BannerCycle
import com.lorrafen.ads.ComparableDouble

/**
 * Callback is declared contravariant: the listener type each factory's cycles report to.
 */
internal interface AdFactory<in Callback> {

    /**
     * Each call returns a fresh cycle bound to the given channel and initial request: [dataFlow] takes
     * the revenue of each banner impression, [refreshRequest] is the listener the cycle reports to.
     */
    fun create(
        bannerSize: Int,
        dataFlow: hz.d<ComparableDouble>,
        refreshRequest: Callback,
    ): BannerCycle
}
