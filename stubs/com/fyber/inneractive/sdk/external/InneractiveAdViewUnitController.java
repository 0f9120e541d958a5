package com.fyber.inneractive.sdk.external;

import android.view.ViewGroup;

/** Stand-in for DT Exchange's banner unit: binding it to a view reports its impression. */
public class InneractiveAdViewUnitController extends InneractiveUnitController<InneractiveAdViewEventsListener> {
    private ViewGroup boundView;

    public void bindView(ViewGroup view) {
        // Nothing is rendered into the view here, whereas DT Exchange's unit draws the ad in it.
        boundView = view;
        InneractiveAdViewEventsListener listener = getEventsListener();
        if (listener != null && isAvailable()) {
            listener.onAdImpression(getAdSpot());
        }
    }

    public void unbindView(ViewGroup view) {
        if (boundView == view) {
            boundView = null;
        }
    }

    @Override
    public void destroy() {
        boundView = null;
        super.destroy();
    }
}
