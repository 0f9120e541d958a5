/*
 * Forwards the stored duration and volume, in that order, to onStart of the
 * VastVideoPlayer.EventListener passed to accept.
 */
package app.vast.video;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayer;

public final class StartEventConsumer
        implements Consumer
{
    public final float duration;
    public final float volume;

    public StartEventConsumer(float duration, float volume)
    {
        this.duration = duration;
        this.volume = volume;
    }

    public final void accept(Object obj)
    {
        ((VastVideoPlayer.EventListener)obj).onStart(this.duration, this.volume);
    }
}
