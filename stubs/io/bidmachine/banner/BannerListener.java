package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

/** Stand-in for BidMachine's banner listener. */
public interface BannerListener {
    void onAdLoaded(BannerView ad);

    void onAdLoadFailed(BannerView ad, BMError error);

    void onAdClicked(BannerView ad);
}
