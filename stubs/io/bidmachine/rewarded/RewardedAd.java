package io.bidmachine.rewarded;

import android.content.Context;
import io.bidmachine.StandInAd;
import io.bidmachine.utils.BMError;

/**
 * Stand-in for BidMachine's rewarded ad: a filled ad shows once, reporting shown, impression,
 * rewarded and closed (finished).
 */
public class RewardedAd extends StandInAd<RewardedRequest> {
    private RewardedListener listener;

    public RewardedAd(Context context) {}

    public RewardedAd setListener(RewardedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onLoaded() {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    @Override
    protected void onLoadFailed(BMError error) {
        if (listener != null) {
            listener.onAdLoadFailed(this, error);
        }
    }

    public void show() {
        RewardedListener target = listener;
        if (!markShown()) {
            if (target != null) {
                target.onAdShowFailed(this, new BMError(BMError.ALREADY_SHOWN, "Ad can't be shown"));
            }
            return;
        }
        // Fires all four at once; BidMachine's ad reports rewarded and closed only after the user
        // finishes and closes it.
        if (target != null) {
            target.onAdShown(this);
            target.onAdImpression(this);
            target.onAdRewarded(this);
            target.onAdClosed(this, true);
        }
    }
}
