package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import net.pubnative.lite.sdk.HyBid;

/**
 * Stand-in for HyBid's interstitial: load answers no fill unless a test set {@link HyBid#testFill};
 * a loaded ad shows once, reporting its impression and dismissed.
 */
public class HyBidInterstitialAd {
    private final String zoneId;
    private final Listener listener;
    private boolean mediation = true;
    private boolean ready;
    private boolean destroyed;

    public HyBidInterstitialAd(Context context, String appToken, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public HyBidInterstitialAd(Context context, String zoneId, Listener listener) {
        this(context, null, zoneId, listener);
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setMediation(boolean mediation) {
        this.mediation = mediation;
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        // Makes no ad request, unlike HyBid's; fills only when testFill is set.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (HyBid.testFill) {
                ready = true;
                listener.onInterstitialLoaded();
            } else {
                listener.onInterstitialLoadFailed(new IllegalStateException("HyBid: no fill"));
            }
        });
    }

    public boolean show() {
        if (!ready || destroyed) {
            return false;
        }
        ready = false;
        if (listener != null) {
            // Dismissed follows the impression at once; HyBid reports it only when the user closes
            // the full-screen ad.
            listener.onInterstitialImpression();
            listener.onInterstitialDismissed();
        }
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
    }

    /** Interstitial events. */
    public interface Listener {
        void onInterstitialLoaded();

        void onInterstitialLoadFailed(Throwable error);

        void onInterstitialImpression();

        void onInterstitialDismissed();

        void onInterstitialClick();
    }
}
