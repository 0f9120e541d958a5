package io.bidmachine.banner;

/** Stand-in for BidMachine's banner sizes. */
public enum BannerSize {
    Size_320x50,
    Size_728x90
}
