package ads.banner.loadcycle

import banner.BannerConfigImpl
import com.lorrafen.ads.ComparableDouble
import hz.d
import adbanner.AdBanner
import adinfo.AdInfoBase

/**
 * Load-and-show state of one banner placement.
 */
internal interface BannerCycle {
    val scope: d
    val isLoading: Boolean
    val adInfo: AdInfoBase?
    val canLoad: Boolean
    val isReady: Boolean
    val canShow: Boolean
    val isShowing: Boolean
    val banner: AdBanner?

    fun setPlacement(config: BannerConfigImpl)

    /**
     * A null request is accepted.
     */
    fun setAdRequest(request: ComparableDouble?)

    fun setPlacementName(placement: String)

    fun setPaused(isPaused: Boolean)

    fun reset()
}
