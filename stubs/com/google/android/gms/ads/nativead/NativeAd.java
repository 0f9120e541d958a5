package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Stand-in for Google Mobile Ads' native ad: a test ad with a headline, body and call to action,
 * no icon or media; bound to a view it reports its impression to the loader's listener.
 */
public class NativeAd {
    private final AdListener listener;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private boolean impressed;

    public NativeAd(AdListener listener) {
        this.listener = listener;
    }

    /**
     * These texts are fixed here, not the served ad's assets.
     */
    public String getHeadline() {
        return "Test ad";
    }

    public String getBody() {
        return "Test ad body";
    }

    public String getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void destroy() {}

    /**
     * Fires the loader listener's impression once per ad, when a view binds it, not when the ad is
     * seen.
     */
    void recordImpression() {
        if (!impressed && listener != null) {
            impressed = true;
            listener.onAdImpression();
        }
    }

    /** A native ad's image asset. */
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();
    }

    /** Receives a loaded native ad. */
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
