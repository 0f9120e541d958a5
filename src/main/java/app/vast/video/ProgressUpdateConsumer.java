/*
 * Applies one progress tick to a VideoPlayerView. The progress bar is updated with the stored
 * elapsed and duration values, and then the presenter's c receives either a progress call or a
 * completion call, depending on the presenter's f flag.
 */
package app.vast.video;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

public final class ProgressUpdateConsumer
        implements Consumer
{
    public final com.smaato.sdk.video.vast.vastplayer.b playerPresenter;
    public final long elapsedMillis;
    public final long durationMillis;

    public ProgressUpdateConsumer(com.smaato.sdk.video.vast.vastplayer.b playerPresenter, long elapsedMillis, long durationMillis)
    {
        this.playerPresenter = playerPresenter;
        this.elapsedMillis = elapsedMillis;
        this.durationMillis = durationMillis;
    }

    public final void accept(Object obj)
    {
        VideoPlayerView videoPlayerView = (VideoPlayerView)obj;
        com.smaato.sdk.video.vast.vastplayer.b playerPresenter = this.playerPresenter;
        // Dereferences the presenter, so a null one throws NullPointerException before the view is
        // updated.
        playerPresenter.getClass();

        long duration = this.durationMillis;
        long elapsed = this.elapsedMillis;

        videoPlayerView.updateProgressBar(elapsed, duration);

        // When f is true only onVideoComplete runs, and the elapsed time is not passed on.
        if (!playerPresenter.f)
            playerPresenter.c.onProgressChange(elapsed, videoPlayerView);
        else
            playerPresenter.c.onVideoComplete(videoPlayerView);
    }
}
