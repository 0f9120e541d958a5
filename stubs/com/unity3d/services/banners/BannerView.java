package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.unity3d.ads.UnityAds;

/**
 * Stand-in for Unity Ads' banner view: load answers no fill unless a test set
 * {@link UnityAds#getTestFill()}; a filled banner reports loaded, and shown once it is on screen.
 */
public class BannerView extends RelativeLayout {
    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean destroyed;
    private boolean loaded;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public String getPlacementId() {
        return placementId;
    }

    public UnityBannerSize getSize() {
        return size;
    }

    public IListener getListener() {
        return listener;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        // Nothing is fetched: the outcome depends only on the test fill flag, and the banner size
        // is ignored.
        new Handler(Looper.getMainLooper()).post(() -> {
            IListener target = listener;
            if (destroyed || target == null) {
                return;
            }
            if (UnityAds.getTestFill()) {
                loaded = true;
                target.onBannerLoaded(this);
            } else {
                target.onBannerFailedToLoad(this, new BannerErrorInfo("No fill for placement " + placementId, BannerErrorInfo.BannerErrorCode.NO_FILL));
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded && !destroyed && listener != null) {
            listener.onBannerShown(this);
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Banner events. */
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerShown(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }
}
