/*
 * Immutable pair of the video player preparer and the RepeatableActionFactory; PlayerSetupConsumer
 * passes the factory into each player object it builds.
 */
package app.vast.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.RepeatableActionFactory;
import com.smaato.sdk.video.vast.vastplayer.VideoPlayerPreparer;

public final class PlayerDependencies {

    @NonNull
    public final VideoPlayerPreparer playerPreparer;

    @NonNull
    public final RepeatableActionFactory repeatableActionFactory;

    public PlayerDependencies(@NonNull VideoPlayerPreparer playerPreparer,
                              @NonNull RepeatableActionFactory repeatableActionFactory) {
        // Both arguments go through Objects.requireNonNull, so a null one stops construction.
        this.playerPreparer       = Objects.requireNonNull(playerPreparer);
        this.repeatableActionFactory = Objects.requireNonNull(repeatableActionFactory);
    }
}
