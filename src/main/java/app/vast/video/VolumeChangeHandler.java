/*
 * Turns a volume change from the player into a mute state for both the player view and the
 * listener in e, and skips either one when it is null.
 */
package app.vast.video;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerView;

import playerview.MuteStateConsumer;

public final class VolumeChangeHandler
        implements VideoPlayer.OnVolumeChangeListener
{
    public final com.smaato.sdk.video.vast.vastplayer.b playerPresenter;

    public VolumeChangeHandler(com.smaato.sdk.video.vast.vastplayer.b playerPresenter)
    {
        this.playerPresenter = playerPresenter;
    }

    public final void onVolumeChanged(float volume)
    {
        com.smaato.sdk.video.vast.vastplayer.b playerPresenter = this.playerPresenter;
        playerPresenter.getClass();
        // Only an exact 0.0F counts as muted. A volume of 0.01F counts as sound on, so the
        // listener gets e() rather than a().
        boolean isMuted = volume == 0.0F;

        Objects.onNotNull((VideoPlayerView)playerPresenter.g.get(), new MuteStateConsumer(isMuted, 1));
        Objects.onNotNull(playerPresenter.e, new PlaybackToggleConsumer(isMuted));
    }
}
