package ads.banner.loadcycle

import banner.BannerConfigImpl
import com.lorrafen.ads.ComparableDouble
import ad.banner.state.BannerContainer as AdBanner
import ads.model.AdInfoBase
import app.analytics7.PageData
import hz.d

/**
 * Load-and-show state of one banner placement.
 */
internal interface BannerCycle {
    val scope: d<PageData>
    val isLoading: Boolean
    val adInfo: AdInfoBase?
    val canLoad: Boolean
    val isReady: Boolean

    /** Starts a load cycle; true when one was started. */
    fun canShow(): Boolean

    /** Shows the ready banner; true when it was shown. */
    fun isShowing(): Boolean

    fun getBanner(): AdBanner?

    fun setPlacement(config: BannerConfigImpl)

    /**
     * A null request is accepted.
     */
    fun setAdRequest(request: ComparableDouble?)

    fun setPlacementName(placement: String)

    fun setPaused(isPaused: Boolean)

    fun reset()
}
