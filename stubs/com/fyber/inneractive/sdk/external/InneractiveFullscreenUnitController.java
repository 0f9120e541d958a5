package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DT Exchange's full-screen unit: a selected unit shows once, reporting its impression,
 * the reward (when a reward listener is set) and dismissed.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController<InneractiveFullscreenAdEventsListener> {
    private final List<InneractiveFullscreenVideoContentController> contentControllers = new ArrayList<>();
    private InneractiveFullScreenAdRewardedListener rewardedListener;
    private boolean shown;

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contentControllers.add(controller);
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        this.rewardedListener = listener;
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable() && !shown;
    }

    public void show(Activity activity) {
        InneractiveFullscreenAdEventsListener listener = getEventsListener();
        InneractiveAdSpot spot = getAdSpot();
        if (!isAvailable()) {
            if (listener != null) {
                listener.onAdEnteredErrorState(spot, new AdDisplayError("Ad is not available"));
            }
            return;
        }
        // No screen opens here, so impression, reward and dismissal fire at once in this call,
        // whereas DT Exchange's unit reports them as the user watches and closes the ad.
        shown = true;
        if (listener != null) {
            listener.onAdImpression(spot);
        }
        if (rewardedListener != null) {
            rewardedListener.onAdRewarded(spot);
        }
        if (listener != null) {
            listener.onAdDismissed(spot);
        }
    }
}
