package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import java.util.Map;

/** Stand-in for InMobi's banner listener: every callback does nothing unless overridden. */
public abstract class BannerAdEventListener {
    public void onAdFetchSuccessful(InMobiBanner ad, AdMetaInfo info) {}

    public void onAdLoadSucceeded(InMobiBanner ad, AdMetaInfo info) {}

    public void onAdLoadFailed(InMobiBanner ad, InMobiAdRequestStatus status) {}

    public void onAdDisplayed(InMobiBanner ad) {}

    public void onAdDismissed(InMobiBanner ad) {}

    public void onAdImpression(InMobiBanner ad) {}

    public void onAdClicked(InMobiBanner ad, Map<Object, Object> params) {}

    public void onUserLeftApplication(InMobiBanner ad) {}
}
