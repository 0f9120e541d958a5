package io.bidmachine.interstitial;

import io.bidmachine.IAd;

/**
 * Stand-in for BidMachine's interstitial ad, the type a post-bid load's cancellation hook releases
 * (IAd.destroy); nothing here loads or shows one.
 */
public abstract class InterstitialAd implements IAd {
}
