package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for DT Exchange's ad spot: requestAd answers NO_FILL unless a test set
 * {@link InneractiveAdManager#testFill}; a filled spot selects its first unit controller.
 */
public class InneractiveAdSpot {
    private final List<InneractiveUnitController<?>> unitControllers = new ArrayList<>();
    private RequestListener requestListener;
    private InneractiveUnitController<?> selectedUnitController;
    private boolean destroyed;

    public void addUnitController(InneractiveUnitController<?> controller) {
        controller.setAdSpot(this);
        unitControllers.add(controller);
    }

    public void setRequestListener(RequestListener listener) {
        this.requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        // The request is ignored and nothing is fetched, whereas DT Exchange's SDK asks its
        // servers for an ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            RequestListener listener = requestListener;
            if (destroyed || listener == null) {
                return;
            }
            if (InneractiveAdManager.testFill && !unitControllers.isEmpty()) {
                selectedUnitController = unitControllers.get(0);
                listener.onInneractiveSuccessfulAdRequest(this);
            } else {
                listener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            }
        });
    }

    public InneractiveUnitController<?> getSelectedUnitController() {
        return selectedUnitController;
    }

    public boolean isReady() {
        return selectedUnitController != null && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        requestListener = null;
        selectedUnitController = null;
    }

    /** Answers a spot's ad request. */
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }
}
