package io.bidmachine.banner;

import android.content.Context;
import android.widget.FrameLayout;
import io.bidmachine.IAd;
import io.bidmachine.StandInAd;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/**
 * Stand-in for BidMachine's banner view: loads as the other stand-in ads do (no fill unless a
 * test set {@link io.bidmachine.BidMachine#testFill}); a click reaches the listener through
 * {@link #performClick()}.
 */
public class BannerView extends FrameLayout implements IAd {
    private BannerListener listener;

    private final StandInAd<BannerRequest> ad = new StandInAd<BannerRequest>() {
        @Override
        protected void onLoaded() {
            if (listener != null) {
                listener.onAdLoaded(BannerView.this);
            }
        }

        @Override
        protected void onLoadFailed(BMError error) {
            if (listener != null) {
                listener.onAdLoadFailed(BannerView.this, error);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    public void load(BannerRequest request) {
        ad.load(request);
    }

    @Override
    public boolean performClick() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        return super.performClick();
    }

    @Override
    public AuctionResult getAuctionResult() {
        return ad.getAuctionResult();
    }

    @Override
    public boolean canShow() {
        return ad.canShow();
    }

    @Override
    public boolean isExpired() {
        return ad.isExpired();
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
