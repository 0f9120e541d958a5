/*
 * Reports a started video to a VideoAdViewFactory.VideoPlayerListener. It passes the stored
 * duration and volume plus a third argument built from the model and the constant 13, and makes a
 * new such object on every accept call.
 */
package app.vast.video;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.VideoAdViewFactory;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;

public final class VideoStartedConsumer
        implements Consumer
{
    public final VastVideoPlayerModel model;
    public final float duration;
    public final float volume;

    public VideoStartedConsumer(VastVideoPlayerModel model, float duration, float volume)
    {
        this.model = model;
        this.duration = duration;
        this.volume = volume;
    }

    public final void accept(Object obj)
    {
        ((VideoAdViewFactory.VideoPlayerListener)obj).onVideoStarted(
                this.duration,
                this.volume,
                new androidx.work.impl.background.systemalarm.a_2(this.model, 13));
    }
}
