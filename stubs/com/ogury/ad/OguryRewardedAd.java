package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.ogury.sdk.Ogury;

/**
 * Stand-in for Ogury's rewarded ad: load answers no fill unless a test set {@link Ogury#testFill};
 * a loaded ad shows once, reporting its impression, the reward and closed.
 */
public class OguryRewardedAd {
    private final String adUnitId;
    private OguryRewardedAdListener listener;
    private boolean loaded;

    public OguryRewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(OguryRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Unlike Ogury, no ad is requested: only Ogury.testFill decides fill.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            OguryRewardedAdListener target = listener;
            if (Ogury.testFill) {
                loaded = true;
                if (target != null) {
                    target.onAdLoaded(this);
                }
            } else if (target != null) {
                target.onAdError(this, new OguryAdError(OguryAdError.NO_FILL, "No fill"));
            }
        });
    }

    /**
     * Unlike Ogury, nothing is displayed, onAdClicked never fires and the reward is fixed.
     */
    public void show() {
        OguryRewardedAdListener target = listener;
        if (!loaded) {
            if (target != null) {
                target.onAdError(this, new OguryAdError(OguryAdError.NO_AD_LOADED, "No ad loaded"));
            }
            return;
        }
        loaded = false;
        if (target != null) {
            target.onAdImpression(this);
            target.onAdRewarded(this, new OguryReward("reward", "1"));
            target.onAdClosed(this);
        }
    }
}
