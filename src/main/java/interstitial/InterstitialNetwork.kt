package interstitial

import app.ads.interstitial.AdShowController
import brivitra.DalvaVelAdapter as DalvaVelNetwork

/**
 * Base interface for all interstitial network implementations..
 */
internal interface InterstitialNetwork : DalvaVelNetwork<InterstitialDalvaVelParams, AdShowController>
