package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import net.pubnative.lite.sdk.HyBid;

/**
 * Stand-in for HyBid's banner view: load answers no fill unless a test set {@link HyBid#testFill};
 * a loaded banner reports its impression when shown (at once with auto show on load).
 */
public class PNAdView extends FrameLayout {
    private Listener listener;
    private boolean mediation = true;
    private boolean autoShowOnLoad = true;
    private boolean loaded;
    private boolean destroyed;

    public PNAdView(Context context) {
        super(context);
    }

    public void setMediation(boolean mediation) {
        this.mediation = mediation;
    }

    public void setAutoShowOnLoad(boolean autoShow) {
        this.autoShowOnLoad = autoShow;
    }

    /**
     * Ignores zoneId and adUnitId and requests nothing, unlike HyBid's view, which fetches an ad
     * for the zone.
     */
    public void load(String zoneId, String adUnitId, Listener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            Listener target = this.listener;
            if (destroyed || target == null) {
                return;
            }
            if (HyBid.testFill) {
                loaded = true;
                target.onAdLoaded();
                if (autoShowOnLoad) {
                    show();
                }
            } else {
                target.onAdLoadFailed(new IllegalStateException("HyBid: no fill"));
            }
        });
    }

    public void show() {
        if (loaded && !destroyed && listener != null) {
            loaded = false;
            // Only the impression is reported; nothing is drawn, unlike HyBid's banner.
            listener.onAdImpression();
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** Banner events. */
    public interface Listener {
        void onAdLoaded();

        void onAdLoadFailed(Throwable error);

        void onAdImpression();

        void onAdClick();
    }
}
