/*
 * Binds DalvaVelManager to interstitial types and passes every constructor argument through
 * unchanged; all behaviour lives in the base class.
 */
package interstitial

import app.ads.interstitial.AdShowController
import bidding.AdNetworkSet
import bidding.DalvaVelManager
import com.lorrafen.ads.AdFormat
import loader.PostBidLoader
import dalvavel.config.DalvaVelBaseConfig
import settings.PostBidSettings

/**
 * Any AdNetworkSet fits here, such as EnabledAdNetworkSet, which holds only enabled networks.
 */
internal class InterstitialManager(
    adFormat: AdFormat,
    loader: PostBidLoader,
    networks: AdNetworkSet<InterstitialNetwork>,
    dalvaVelConfig: DalvaVelBaseConfig,
    adNetworkFilter: PostBidSettings
): DalvaVelManager<AdShowController, InterstitialDalvaVelParams, InterstitialNetwork>(
    adFormat = adFormat,
    loader = loader,
    networks = networks,
    dalvaVelConfig = dalvaVelConfig,
    adNetworkFilter = adNetworkFilter
)
