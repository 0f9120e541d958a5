package interstitial

import app.ads.interstitial.AdShowController
import bidding.DalvaVelAdapterBase
import com.lorrafen.ads.AdFormat
import common.CoroutineScopeHolder
import provider.PostBidProvider

/**
 * Base class for all implementations.
 *
 * @param provider Ad network adapter implementation
 */
abstract class AbstractInterstitialProvider<AdUnitT, ProviderT : PostBidProvider<AdUnitT>>(
    provider: ProviderT,
    calendar: CoroutineScopeHolder
) :
    DalvaVelAdapterBase<InterstitialDalvaVelParams, AdShowController, AdUnitT, ProviderT>(
        adFormat = AdFormat.INTERSTITIAL,
        dependencies = provider,
        calendar = calendar
    ), InterstitialNetwork
