package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/**
 * Stand-in for AppLovin MAX's banner view: loadAd answers loaded (on the main thread) with an ad of
 * {@link #testRevenue}; the view itself is what the app puts on screen. Nothing reaches AppLovin.
 */
public class MaxAdView extends FrameLayout {
    /** The revenue a loaded banner reports. */
    public static volatile double testRevenue = 0.01;

    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * This always answers loaded and loads only once, while AppLovin's MaxAdView can fail a load
     * and refreshes the banner on its own.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onAdLoaded(new MaxFullscreenAd.StandInAd(adUnitId, MaxAdFormat.BANNER, testRevenue));
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
