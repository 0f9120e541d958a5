package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for ironSource's (LevelPlay) IronSource entry point: records consent, metadata, debug
 * flags and network data; its rewarded videos and demand-only banners/rewarded videos answer no fill
 * (code 509) unless a test set {@link #testFill}. A shown ad reports opened, its impression data,
 * the reward and closed. Nothing reaches ironSource.
 */
public final class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, OFFERWALL, BANNER, NATIVE_AD }

    /** Set by a test to make loads fill; the filled ad's revenue. */
    public static volatile boolean testFill;
    public static volatile double testRevenue = 0.01;

    public static final Map<String, JSONObject> networkData = new HashMap<>();
    private static final CopyOnWriteArrayList<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static final Set<String> readyInstances = new HashSet<>();
    private static final Map<String, ISDemandOnlyBannerLayout> banners = new HashMap<>();
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static ISDemandOnlyRewardedVideoListener demandOnlyRewardedListener;
    private static AdInfo rewardedVideo;
    private static Activity resumedActivity;

    public static Boolean consent;
    public static final Map<String, String> metaData = new HashMap<>();
    public static boolean adaptersDebug;

    public static void setConsent(boolean value) {
        consent = value;
    }

    /**
     * Only stored here, while ironSource passes such metadata on to its mediated networks.
     */
    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    private static AdInfo testAdInfo(String adUnit) {
        return new AdInfo(adUnit, "ironSource", "Bidding", "0", testRevenue, "", "BID");
    }

    private static void reportImpression(String adFormat, AdInfo adInfo) {
        JSONObject data = new JSONObject();
        try {
            data.put("adUnit", adInfo.getAdUnit());
            data.put("adFormat", adFormat);
            data.put("adNetwork", adInfo.getAdNetwork());
            data.put("instanceName", adInfo.getInstanceName());
            data.put("instanceId", adInfo.getInstanceId());
            data.put("revenue", adInfo.getRevenue());
            data.put("precision", adInfo.getPrecision());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ImpressionData impression = new ImpressionData(data);
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(impression);
        }
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    public static void setNetworkData(String networkKey, JSONObject data) {
        networkData.put(networkKey, data);
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.addIfAbsent(listener);
    }

    public static void removeImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.remove(listener);
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        post(() -> {
            LevelPlayRewardedVideoManualListener listener = rewardedListener;
            if (testFill) {
                rewardedVideo = testAdInfo("rewarded_video");
                if (listener != null) {
                    listener.onAdReady(rewardedVideo);
                }
            } else if (listener != null) {
                listener.onAdLoadFailed(noFill());
            }
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideo != null;
    }

    /**
     * Opened, the impression, the reward and closed all fire on the caller's thread before this
     * returns, while ironSource plays the video and reports the reward and close only after the
     * user watches and closes it.
     */
    public static void showRewardedVideo(Activity activity, String placementName) {
        LevelPlayRewardedVideoManualListener listener = rewardedListener;
        AdInfo adInfo = rewardedVideo;
        if (adInfo == null) {
            if (listener != null) {
                listener.onAdShowFailed(new IronSourceError(509, "Show Fail - No ads to show"), null);
            }
            return;
        }
        rewardedVideo = null;
        if (listener != null) {
            listener.onAdOpened(adInfo);
        }
        reportImpression("rewarded_video", adInfo);
        if (listener != null) {
            listener.onAdRewarded(new Placement(0, placementName == null ? "DefaultRewardedVideo" : placementName, "Reward", 1), adInfo);
            listener.onAdClosed(adInfo);
        }
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        demandOnlyRewardedListener = listener;
    }

    public static void loadISDemandOnlyRewardedVideo(Activity activity, String instanceId) {
        post(() -> {
            ISDemandOnlyRewardedVideoListener listener = demandOnlyRewardedListener;
            if (testFill) {
                readyInstances.add(instanceId);
                if (listener != null) {
                    listener.onRewardedVideoAdLoadSuccess(instanceId);
                }
            } else if (listener != null) {
                listener.onRewardedVideoAdLoadFailed(instanceId, noFill());
            }
        });
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyInstances.contains(instanceId);
    }

    /**
     * The whole show sequence likewise runs inside this call, where ironSource reports rewarded
     * and closed after playback.
     */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        ISDemandOnlyRewardedVideoListener listener = demandOnlyRewardedListener;
        if (!readyInstances.remove(instanceId)) {
            if (listener != null) {
                listener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(509, "Show Fail - No ads to show"));
            }
            return;
        }
        if (listener != null) {
            listener.onRewardedVideoAdOpened(instanceId);
        }
        reportImpression("rewarded_video", testAdInfo(instanceId));
        if (listener != null) {
            listener.onRewardedVideoAdRewarded(instanceId);
            listener.onRewardedVideoAdClosed(instanceId);
        }
    }

    public static ISDemandOnlyBannerLayout createBannerForDemandOnly(Activity activity, ISBannerSize size) {
        return new ISDemandOnlyBannerLayout(activity, size);
    }

    public static void loadISDemandOnlyBanner(Activity activity, ISDemandOnlyBannerLayout layout, String instanceId) {
        banners.put(instanceId, layout);
        post(() -> {
            ISDemandOnlyBannerListener listener = layout.getBannerDemandOnlyListener();
            if (listener == null || layout.isDestroyed()) {
                return;
            }
            if (testFill) {
                listener.onBannerAdLoaded(instanceId);
                reportImpression("banner", testAdInfo(instanceId));
                layout.setLoadedInstance(instanceId);
            } else {
                listener.onBannerAdLoadFailed(instanceId, noFill());
            }
        });
    }

    public static void destroyISDemandOnlyBanner(String instanceId) {
        ISDemandOnlyBannerLayout layout = banners.remove(instanceId);
        if (layout != null) {
            layout.setDestroyed(true);
            layout.removeBannerListener();
        }
    }
}
