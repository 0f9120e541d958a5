package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxMediatedNetworkInfo;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for what AppLovin MAX's interstitial and rewarded ads share: loadAd answers no fill
 * (code 204) unless a test set {@link #testFill}; a loaded ad shows once, reporting displayed,
 * revenue, the reward (rewarded) and hidden. Nothing reaches AppLovin.
 */
public abstract class MaxFullscreenAd {
    /** Set by a test to make loads fill; its revenue is what the filled ad reports. */
    public static volatile boolean testFill;
    public static volatile double testRevenue = 0.01;
    /** The extra parameters each ad unit's last load carried, by ad unit, recorded for a test to read. */
    public static final Map<String, Map<String, String>> testLoadParameters = new ConcurrentHashMap<>();

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private StandInAd loaded;
    private boolean destroyed;

    protected MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public boolean isReady() {
        return loaded != null;
    }

    /**
     * Fill depends only on testFill, and the answer is posted to the main thread, while AppLovin's
     * loads go through its mediation and can fail with codes other than no fill.
     */
    public void loadAd() {
        testLoadParameters.put(adUnitId, new HashMap<>(extraParameters));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (testFill) {
                loaded = new StandInAd(adUnitId, format, testRevenue);
                listener.onAdLoaded(loaded);
            } else {
                listener.onAdLoadFailed(adUnitId, new StandInError(MaxErrorCode.NO_FILL, "No Fill"));
            }
        });
    }

    public void showAd(Activity activity) {
        showAd(null, activity);
    }

    /**
     * Displayed, revenue, the reward and hidden all fire before this returns, and a rewarded
     * listener is always rewarded, while AppLovin's full-screen ads pay revenue on impression,
     * reward only when the user earns it, and report hidden only when the user closes the ad.
     */
    public void showAd(String placement, Activity activity) {
        StandInAd ad = loaded;
        if (ad == null) {
            if (listener != null) {
                listener.onAdDisplayFailed(new StandInAd(adUnitId, format, 0.0),
                        new StandInError(MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Ad not ready"));
            }
            return;
        }
        loaded = null;
        ad.placement = placement;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
        if (listener instanceof MaxRewardedAdListener) {
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward() {
                @Override
                public String getLabel() {
                    return MaxReward.DEFAULT_LABEL;
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
        }
        if (listener != null) {
            listener.onAdHidden(ad);
        }
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }

    static final class StandInAd implements MaxAd {
        private final String adUnitId;
        private final MaxAdFormat format;
        private final double revenue;
        String placement;

        StandInAd(String adUnitId, MaxAdFormat format, double revenue) {
            this.adUnitId = adUnitId;
            this.format = format;
            this.revenue = revenue;
        }

        @Override
        public MaxAdFormat getFormat() {
            return format;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public String getNetworkName() {
            // The network name, creative id and revenue precision are fixed here, while AppLovin
            // reports the values of the network that served the ad.
            return "AppLovin";
        }

        @Override
        public String getNetworkPlacement() {
            return adUnitId;
        }

        @Override
        public String getPlacement() {
            return placement;
        }

        @Override
        public String getCreativeId() {
            return "test";
        }

        @Override
        public double getRevenue() {
            return revenue;
        }

        @Override
        public String getRevenuePrecision() {
            return "exact";
        }

        @Override
        public MaxAdWaterfallInfo getWaterfall() {
            // A new one-network waterfall with zero latency is built on each call, while AppLovin
            // reports the networks actually tried for the load.
            return new StandInWaterfall(this, Collections.singletonList(new StandInResponse(true)));
        }

        @Override
        public String getAdValue(String key) {
            // This is always null here, while AppLovin returns what the network reported for the
            // key.
            return null;
        }
    }

    static final class StandInError implements MaxError {
        private final int code;
        private final String message;

        StandInError(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }

        @Override
        public int getMediatedNetworkErrorCode() {
            return 0;
        }

        @Override
        public String getMediatedNetworkErrorMessage() {
            return "";
        }

        @Override
        public MaxAdWaterfallInfo getWaterfall() {
            return new StandInWaterfall(null, Collections.singletonList(new StandInResponse(false)));
        }

        @Override
        public long getRequestLatencyMillis() {
            // This is always zero here, while AppLovin reports the measured request latency.
            return 0;
        }
    }

    static final class StandInWaterfall implements MaxAdWaterfallInfo {
        private final MaxAd loadedAd;
        private final List<MaxNetworkResponseInfo> responses;

        StandInWaterfall(MaxAd loadedAd, List<MaxNetworkResponseInfo> responses) {
            this.loadedAd = loadedAd;
            this.responses = responses;
        }

        @Override
        public MaxAd getLoadedAd() {
            return loadedAd;
        }

        @Override
        public String getName() {
            return "Default Waterfall";
        }

        @Override
        public String getTestName() {
            return "control";
        }

        @Override
        public List<MaxNetworkResponseInfo> getNetworkResponses() {
            return responses;
        }

        @Override
        public long getLatencyMillis() {
            return 0;
        }
    }

    static final class StandInResponse implements MaxNetworkResponseInfo {
        private final boolean loaded;

        StandInResponse(boolean loaded) {
            this.loaded = loaded;
        }

        @Override
        public AdLoadState getAdLoadState() {
            return loaded ? AdLoadState.AD_LOADED : AdLoadState.FAILED_TO_LOAD;
        }

        @Override
        public MaxMediatedNetworkInfo getMediatedNetwork() {
            return new MaxMediatedNetworkInfo() {
                @Override
                public String getName() {
                    return "AppLovin";
                }

                @Override
                public String getAdapterClassName() {
                    return "";
                }

                @Override
                public String getAdapterVersion() {
                    return "";
                }

                @Override
                public String getSdkVersion() {
                    return "";
                }
            };
        }

        @Override
        public Bundle getCredentials() {
            // This is an empty Bundle here, while AppLovin gives the network's credentials.
            return new Bundle();
        }

        @Override
        public boolean isBidding() {
            return false;
        }

        @Override
        public long getLatencyMillis() {
            return 0;
        }

        @Override
        public MaxError getError() {
            return loaded ? null : new StandInError(MaxErrorCode.NO_FILL, "No Fill");
        }
    }
}
