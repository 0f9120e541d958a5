package com.fyber.inneractive.sdk.external;

/** Stand-in for DT Exchange's no-op full-screen events listener. */
public class InneractiveFullscreenAdEventsListenerAdapter implements InneractiveFullscreenAdEventsListener {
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
    public void onAdDismissed(InneractiveAdSpot adSpot) {}
}
