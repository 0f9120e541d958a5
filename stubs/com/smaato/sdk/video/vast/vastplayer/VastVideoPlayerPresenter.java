package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.vast.widget.VastVideoAdPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;

/** Stand-in for the Smaato video SDK's VAST presenter: listens to the video player presenter and feeds the model. */
public final class VastVideoPlayerPresenter implements b.a_2 {
    public final Logger logger;
    public final VastVideoPlayerModel model;
    public final VastElementPresenter companionPresenter;
    public final VastElementPresenter iconPresenter;
    public final b videoPlayerPresenter;
    public final StateMachine stateMachine;
    public VastVideoAdPlayerView view;
    boolean completed;

    public VastVideoPlayerPresenter(Logger logger, VastVideoPlayerModel model, VastElementPresenter companionPresenter,
                                    VastElementPresenter iconPresenter, b videoPlayerPresenter, StateMachine stateMachine) {
        this.logger = logger;
        this.model = model;
        this.companionPresenter = companionPresenter;
        this.iconPresenter = iconPresenter;
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.stateMachine = stateMachine;
        videoPlayerPresenter.setListener(this);
    }

    public static void c(VastVideoPlayerPresenter presenter, VastVideoAdPlayerView view) {
        presenter.view = view;
    }

    @Override
    public void a() {
        model.onMuteChanged(true);
    }

    @Override
    public void e() {
        model.onMuteChanged(false);
    }

    @Override
    public void b(long positionMillis, long durationMillis) {
        model.onProgressChanged(positionMillis, durationMillis);
        if (!completed && durationMillis > 0 && positionMillis >= durationMillis) {
            completed = true;
            model.onVideoCompleted();
        }
    }

    @Override
    public void d(float width, float height) {
    }

    public void onVideoClicked() {
        model.onVideoClicked();
    }

    public void onCloseClicked() {
        model.onCloseClicked();
    }
}
