package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's no-op banner events listener. */
public class InneractiveAdViewEventsListenerAdapter implements InneractiveAdViewEventsListener {
    @Override
    public void onAdImpression(InneractiveAdSpot adSpot) {}

    @Override
    public void onAdClicked(InneractiveAdSpot adSpot) {}

    @Override
    public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {}

    @Override
    public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {}

    @Override
    public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError error) {}

    @Override
    public void onAdExpanded(InneractiveAdSpot adSpot) {}

    @Override
    public void onAdResized(InneractiveAdSpot adSpot) {}

    @Override
    public void onAdCollapsed(InneractiveAdSpot adSpot) {}
}
