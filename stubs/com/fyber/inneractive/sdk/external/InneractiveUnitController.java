package com.fyber.inneractive.sdk.external;

/** Stand-in for what DT Exchange's unit controllers share: their spot and events listener. */
public abstract class InneractiveUnitController<EventsListener> {
    private InneractiveAdSpot adSpot;
    private EventsListener eventsListener;

    void setAdSpot(InneractiveAdSpot adSpot) {
        this.adSpot = adSpot;
    }

    public InneractiveAdSpot getAdSpot() {
        return adSpot;
    }

    public EventsListener getEventsListener() {
        return eventsListener;
    }

    public void setEventsListener(EventsListener listener) {
        this.eventsListener = listener;
    }

    public boolean isAvailable() {
        return adSpot != null && adSpot.getSelectedUnitController() == this;
    }

    public void destroy() {
        eventsListener = null;
    }

    /** Why a shown ad failed. */
    public static class AdDisplayError extends Exception {
        public AdDisplayError(String message) {
            super(message);
        }
    }
}
