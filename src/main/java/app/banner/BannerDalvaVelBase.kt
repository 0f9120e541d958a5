/*
 * Base for banner adapters that fixes the ad format to banner and passes the unit source and
 * coroutine scope holder to the shared adapter base. It keeps one listener: setListener replaces
 * it and unregister clears it, so subclasses reading it see null before any set and after
 * unregister.
 */
package app.banner

import calendar.Calendar as CoroutineScopeHolder
import bidding.AdUnitSource
import ad.banner.state.BannerContainer
import ad.banner.state.BannerContainerImpl
import com.lorrafen.ads.AdFormat
import brivitra.BaseDalvaVelAdapter

internal abstract class BannerDalvaVelBase<AdUnitT, ProviderT: AdUnitSource<AdUnitT>>(
    adUnitSource: ProviderT,
    calendar: CoroutineScopeHolder
) : BaseDalvaVelAdapter<BannerDalvaVelParams, BannerContainer, AdUnitT, ProviderT>(
    adType = AdFormat.BANNER,
    provider = adUnitSource,
    calendar = calendar
), BannerDalvaVel {

    /**
     * Only the last listener set is kept.
     */
    @JvmField protected var listener: BannerContainerImpl? = null

    override fun setListener(listener: BannerContainerImpl) {
        this.listener = listener
    }

    override fun unregister() {
        listener = null
    }
}
