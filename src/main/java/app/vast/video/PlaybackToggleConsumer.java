/*
 * Calls a() on the listener given to accept when the stored flag is true and e() when it is false.
 * VolumeChangeHandler sets the flag to true for a volume of exactly zero.
 */
package app.vast.video;

import com.smaato.sdk.core.util.fi.Consumer;

public final class PlaybackToggleConsumer implements Consumer
{
    public final boolean soundOn;

    public PlaybackToggleConsumer(boolean mute)
    {
        this.soundOn = mute;
    }

    public final void accept(Object obj)
    {
        com.smaato.sdk.video.vast.vastplayer.b.a_2 playerListener = (com.smaato.sdk.video.vast.vastplayer.b.a_2)obj;
        boolean soundOn = this.soundOn;

        if (soundOn) {
            playerListener.a();
        } else {
            playerListener.e();
        }
    }
}
