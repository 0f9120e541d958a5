/*
 * First stage of the player-creation chain: it takes an Either holding a prepared VideoPlayer or
 * an exception and forwards an Either to PlayerPresenterConsumer. A failure is reported to the
 * VastErrorTracker, with an error code chosen by exception type, and then passed on. On success,
 * the video duration is recorded in the settings and a start volume is set. The player is then
 * wrapped with resize and skip-button managers into the object the next stage expects.
 */
package app.vast.video;

import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.MediaFile;
import com.smaato.sdk.video.vast.model.VastMediaFileScenario;
import com.smaato.sdk.video.vast.tracking.VastErrorTracker;
import com.smaato.sdk.video.vast.tracking.macro.PlayerState;
import com.smaato.sdk.video.vast.vastplayer.SkipButtonVisibilityManager;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayer;
import com.smaato.sdk.video.vast.vastplayer.VideoSettings;
import com.smaato.sdk.video.vast.vastplayer.VideoViewResizeManager;
import com.smaato.sdk.video.vast.vastplayer.exception.MalformedVideoPlayerException;
import com.smaato.sdk.video.vast.vastplayer.exception.UnsupportedVideoPlayerException;

public final class PlayerSetupConsumer
        implements NonNullConsumer
{
    public final PlayerDependencies playerDependencies;
    public final VastMediaFileScenario mediaFileScenario;
    public final VastErrorTracker errorTracker;
    public final PlayerPresenterConsumer playerCallback;
    public final VideoSettings settings;

    public PlayerSetupConsumer(PlayerDependencies playerDependencies,
                               VastMediaFileScenario mediaFileScenario,
                               VastErrorTracker errorTracker,
                               PlayerPresenterConsumer playerCallback,
                               VideoSettings settings)
    {
        this.playerDependencies = playerDependencies;
        this.mediaFileScenario = mediaFileScenario;
        this.errorTracker = errorTracker;
        this.playerCallback = playerCallback;
        this.settings = settings;
    }

    public final void accept(Object obj)
    {
        Either either = (Either)obj;

        VastErrorTracker vastErrorTracker = this.errorTracker;

        PlayerDependencies playerDependencies = this.playerDependencies;

        MediaFile mediaFile = this.mediaFileScenario.mediaFile;
        PlayerPresenterConsumer playerPresenterConsumer = this.playerCallback;

        if (either.right() != null)
        {
            Exception exception = (Exception)either.right();

            // Rethrowing lets the catch clauses choose the code by type: the two player exceptions
            // give 405 and any other exception gives 400. In both cases the same exception is then
            // forwarded.
            try {
                throw exception;
            }
            catch (UnsupportedVideoPlayerException | MalformedVideoPlayerException playerException) {
                PlayerState playerState = (new PlayerState.Builder())
                        .setErrorCode(405)
                        .build();

                vastErrorTracker.track(playerState);
            }
            catch (Exception otherException) {
                vastErrorTracker.track((new PlayerState.Builder()).setErrorCode(400).build());
            }
            // Runs after exactly one of the catch blocks, because every Exception is caught above.
            playerPresenterConsumer.accept(Either.right(exception));

            return;
        }

        VideoPlayer player = Objects.requireNonNull((VideoPlayer)either.left());

        final long duration = player.getDuration();

        VideoSettings settings = this.settings;
        // The duration is written into settings before settings reach
        // SkipButtonVisibilityManager.create and the constructor below, so both receive settings
        // that already hold it.
        settings.updateVideoDurationMillis(duration);
        VideoViewResizeManager resizeManager = VideoViewResizeManager.create(mediaFile);
        SkipButtonVisibilityManager skipButtonVisibilityManager = SkipButtonVisibilityManager.create(settings);

        int ringerMode = player.getRingerMode();

        //it checks whether the Ringer mode is set to Normal
        boolean isNormalRingerMode = ringerMode == 2;

        boolean isVideoSoundOn = settings.isVideoSoundOn;
        // Sound starts only when both conditions hold. Ringer mode 2 with sound on gives 1F, while
        // ringer mode 2 with sound off, or any other ringer mode, gives 0F.
        float volume = isNormalRingerMode && isVideoSoundOn ? 1F : 0F;

        player.setVolume(volume);

        com.smaato.sdk.video.vast.vastplayer.b playerPresenter = new com.smaato.sdk.video.vast.vastplayer.b(
                player,
                resizeManager,
                skipButtonVisibilityManager,
                playerDependencies.repeatableActionFactory,
                settings);

        // No error is tracked on this path.
        playerPresenterConsumer.accept(Either.left(playerPresenter));
    }
}
