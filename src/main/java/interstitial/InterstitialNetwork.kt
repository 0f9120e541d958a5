package interstitial

import app.ads.interstitial.AdShowController
import bidding.DalvaVelNetwork

/**
 * Base interface for all interstitial network implementations..
 */
interface InterstitialNetwork : DalvaVelNetwork<InterstitialDalvaVelParams, AdShowController>
