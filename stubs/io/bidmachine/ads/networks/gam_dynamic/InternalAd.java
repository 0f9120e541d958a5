package io.bidmachine.ads.networks.gam_dynamic;

import io.bidmachine.protobuf.Waterfall;

/** Stand-in for the ad of one line of BidMachine's GAM dynamic waterfall (an ad SDK's internals): the lazy value of its line. */
public class InternalAd {
    /** The ad unit that the line's estimated price names. */
    public static Object b(InternalAd ad, Waterfall.Result.EstimatedPrice price) {
        return price.getAdUnitId();
    }
}
