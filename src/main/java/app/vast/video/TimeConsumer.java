/*
 * Passes the stored position and duration in milliseconds, in that order, to b() of the listener
 * given to accept. The constructor's elapsedMillis argument is stored as positionMillis.
 */
package app.vast.video;

import com.smaato.sdk.core.util.fi.Consumer;

public final class TimeConsumer
        implements Consumer
{
    public final long positionMillis;
    public final long durationMillis;

    public TimeConsumer(long elapsedMillis, long durationMillis)
    {
        this.positionMillis = elapsedMillis;
        this.durationMillis = durationMillis;
    }

    public final void accept(Object obj)
    {
        ((com.smaato.sdk.video.vast.vastplayer.b.a_2)obj).b(this.positionMillis, this.durationMillis);
    }
}
