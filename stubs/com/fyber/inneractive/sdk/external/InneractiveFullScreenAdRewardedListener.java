package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's reward listener. */
public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
