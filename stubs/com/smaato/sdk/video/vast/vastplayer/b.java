package com.smaato.sdk.video.vast.vastplayer;

import app.vast.video.ProgressPollListener;
import app.vast.video.ProgressUpdateConsumer;
import app.vast.video.TimeConsumer;
import app.vast.video.VolumeChangeHandler;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.utils.RepeatableAction;
import java.lang.ref.WeakReference;

/**
 * Stand-in for the Smaato video SDK's video player presenter: polls the player's position, updates the view
 * and tells its listener (the VAST presenter) of progress, mute and size.
 */
public final class b {
    /** The VAST presenter's side: a() muted, e() unmuted, b() progress, d() video size. */
    public interface a_2 {
        void a();

        void e();

        void b(long positionMillis, long durationMillis);

        void d(float width, float height);
    }

    public final VideoPlayer a;
    public final SkipButtonVisibilityManager c;
    public final RepeatableAction d;
    public a_2 e;
    public boolean f;
    public WeakReference<VideoPlayerView> g = new WeakReference<>(null);
    public long h;
    public final VideoViewResizeManager i;
    public final VideoSettings settings;

    public b(VideoPlayer player, VideoViewResizeManager resizeManager, SkipButtonVisibilityManager skipButtonVisibilityManager,
             RepeatableActionFactory repeatableActionFactory, VideoSettings settings) {
        this.a = player;
        this.i = resizeManager;
        this.c = skipButtonVisibilityManager;
        this.settings = settings;
        this.d = repeatableActionFactory.createRepeatableAction(new ProgressPollListener(this));
        player.setOnVolumeChangeListener(new VolumeChangeHandler(this));
    }

    public void a(long positionMillis) {
        long duration = a.getDuration();
        f = positionMillis >= duration;
        Objects.onNotNull(g.get(), new ProgressUpdateConsumer(this, positionMillis, duration));
        Objects.onNotNull(e, new TimeConsumer(positionMillis, duration));
    }

    public void start() {
        a.start();
        d.start();
    }

    public void stop() {
        d.stop();
        a.pause();
    }

    public void setListener(a_2 listener) {
        this.e = listener;
    }
}
