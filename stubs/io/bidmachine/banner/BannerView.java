package io.bidmachine.banner;

import android.content.Context;
import android.widget.FrameLayout;
import io.bidmachine.IAd;
import io.bidmachine.StandInAd;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/** Stand-in for BidMachine's banner view: a filled banner reports loaded and its impression. */
public class BannerView extends FrameLayout implements IAd {
    private BannerListener listener;
    private final StandInAd<BannerRequest> ad = new StandInAd<BannerRequest>() {
        @Override
        protected void onLoaded() {
            BannerListener target = listener;
            if (target != null) {
                target.onAdLoaded(BannerView.this);
                target.onAdImpression(BannerView.this);
            }
        }

        @Override
        protected void onLoadFailed(BMError error) {
            BannerListener target = listener;
            if (target != null) {
                target.onAdLoadFailed(BannerView.this, error);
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
        listener = null;
    }
}
