package io.bidmachine;

import android.os.Handler;
import android.os.Looper;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/**
 * Stand-in for BidMachine's ad base: load answers no fill unless a test set
 * {@link BidMachine#testFill}; a filled ad wins at the higher of the test price and its floor.
 */
public abstract class StandInAd<Request extends AdRequest<?, ?, ?>> implements IAd {
    private AuctionResult auctionResult;
    private boolean destroyed;
    private boolean shown;

    protected abstract void onLoaded();

    protected abstract void onLoadFailed(BMError error);

    public void load(Request request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (BidMachine.testFill) {
                double price = Math.max(BidMachine.testPrice, request.getPriceFloorParams().getHighest());
                auctionResult = new AuctionResult(price, "test");
                request.setAuctionResult(auctionResult);
                onLoaded();
            } else {
                onLoadFailed(BMError.noFill());
            }
        });
    }

    /** Marks the ad shown; false when it cannot be shown. */
    protected boolean markShown() {
        if (!canShow()) {
            return false;
        }
        shown = true;
        return true;
    }

    @Override
    public AuctionResult getAuctionResult() {
        return auctionResult;
    }

    @Override
    public boolean canShow() {
        return auctionResult != null && !shown && !destroyed;
    }

    /**
     * Never true in this stub, so a loaded ad stays showable until shown or destroyed, while
     * BidMachine ads expire some time after loading.
     */
    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
