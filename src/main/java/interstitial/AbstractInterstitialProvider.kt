package interstitial

import app.ads.interstitial.AdShowController
import brivitra.BaseDalvaVelAdapter as DalvaVelAdapterBase
import com.lorrafen.ads.AdFormat
import calendar.Calendar as CoroutineScopeHolder
import bidding.AdUnitSource as PostBidProvider

/**
 * Base class for all implementations.
 *
 * @param provider Ad network adapter implementation
 */
internal abstract class AbstractInterstitialProvider<AdUnitT, ProviderT : PostBidProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: CoroutineScopeHolder
) :
    DalvaVelAdapterBase<InterstitialDalvaVelParams, AdShowController, AdUnitT, ProviderT>(
        adType = AdFormat.INTERSTITIAL,
        provider = provider,
        calendar = calendar
    ), InterstitialNetwork
