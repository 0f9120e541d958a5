/*
 * Passes the two floats fixed at construction, width first and then height, to d() of the listener
 * object given to accept.
 */
package app.vast.video;

import com.smaato.sdk.core.util.fi.Consumer;

public final class FloatPairConsumer
        implements Consumer
{
    public final float width;
    public final float height;

    public FloatPairConsumer(float width, float height)
    {
        this.width = width;
        this.height = height;
    }

    public final void accept(Object obj)
    {
        ((com.smaato.sdk.video.vast.vastplayer.b.a_2)obj).d(this.width, this.height);
    }
}
