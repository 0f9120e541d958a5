package io.bidmachine.banner;

import io.bidmachine.utils.BMError;

/** Stand-in for BidMachine's no-op banner listener. */
public class SimpleBannerListener implements BannerListener {
    @Override
    public void onAdLoaded(BannerView ad) {}

    @Override
    public void onAdLoadFailed(BannerView ad, BMError error) {}

    @Override
    public void onAdClicked(BannerView ad) {}
}
