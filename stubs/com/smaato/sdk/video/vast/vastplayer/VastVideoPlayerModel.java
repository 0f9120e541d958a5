package com.smaato.sdk.video.vast.vastplayer;

import app.vast.video.ClickThroughHandler;
import app.vast.video.StartEventConsumer;
import app.vast.video.ViewActionConsumer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.model.VastEvent;
import com.smaato.sdk.video.vast.tracking.VastEventTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;

/**
 * Stand-in for the Smaato video SDK's player model: turns what the player presenter reports into VAST
 * tracking events (start, quartiles, complete, mute, click, close) and the ad's callbacks.
 */
public final class VastVideoPlayerModel {
    public final VastEventTracker eventTracker;
    public final ClickThroughHandler clickThroughHandler;
    public VastVideoPlayer.EventListener eventListener;
    long lastPositionMillis;

    public VastVideoPlayerModel(VastEventTracker eventTracker, ClickThroughHandler clickThroughHandler) {
        this.eventTracker = eventTracker;
        this.clickThroughHandler = clickThroughHandler;
    }

    void track(VastEvent event) {
        eventTracker.triggerEventByName(event, new PlayerState.Builder().build());
    }

    public void onVideoStarted(float duration, float volume) {
        track(VastEvent.START);
        Objects.onNotNull(eventListener, new StartEventConsumer(duration, volume));
    }

    public void onProgressChanged(long positionMillis, long durationMillis) {
        lastPositionMillis = positionMillis;
        if (durationMillis <= 0) return;
        float part = (float) positionMillis / durationMillis;
        if (part >= 0.25f) track(VastEvent.FIRST_QUARTILE);
        if (part >= 0.5f) track(VastEvent.MIDPOINT);
        if (part >= 0.75f) track(VastEvent.THIRD_QUARTILE);
    }

    public void onVideoCompleted() {
        track(VastEvent.COMPLETE);
    }

    public void onMuteChanged(boolean muted) {
        track(muted ? VastEvent.MUTE : VastEvent.UNMUTE);
    }

    public void onVideoClicked() {
        track(VastEvent.CLICK_TRACKING);
        clickThroughHandler.openClickThrough(null, () -> Objects.onNotNull(eventListener, new ViewActionConsumer(0)), null);
    }

    public void onCloseClicked() {
        track(VastEvent.CLOSE_LINEAR);
    }
}
