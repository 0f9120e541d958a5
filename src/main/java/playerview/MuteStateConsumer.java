/*
 * Carries a mute flag and a kind code. accept casts its argument to VideoPlayerView, so any other
 * object throws ClassCastException, and sets the icon from the flag fixed at construction.
 */
package playerview;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

/**
 * Consumer that shows a mute state on a player view (kind 1: the volume changed), so the mute icon follows
 * the player's volume.
 */
public final class MuteStateConsumer implements Consumer {
    public final boolean muted;
    public final int kind;

    public MuteStateConsumer(boolean muted, int kind) {
        this.muted = muted;
        this.kind = kind;
    }

    @Override
    public void accept(Object obj) {
        ((VideoPlayerView) obj).changeMuteIcon(muted);
    }
}
