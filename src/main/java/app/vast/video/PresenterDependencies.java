/*
 * Immutable bundle of what the presenter stage needs: the player-stage dependencies plus the
 * companion presenter, icon presenter and state machine factories. PlayerPresenterConsumer reads
 * the three factories from it to build each VastVideoPlayerPresenter.
 */
package app.vast.video;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerStateMachineFactory;
import com.smaato.sdk.video.vast.widget.companion.CompanionPresenterFactory;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

public final class PresenterDependencies {

    @NonNull
    public final PlayerDependencies playerDependencies;

    @NonNull
    public final CompanionPresenterFactory companionPresenterFactory;

    @NonNull
    public final IconPresenterFactory iconPresenterFactory;

    @NonNull
    public final VastVideoPlayerStateMachineFactory stateMachineFactory;

    public PresenterDependencies(@NonNull PlayerDependencies playerDependencies,
                                  @NonNull CompanionPresenterFactory companionPresenterFactory,
                                  @NonNull IconPresenterFactory iconPresenterFactory,
                                  @NonNull VastVideoPlayerStateMachineFactory stateMachineFactory) {
        // Every argument passes through Objects.requireNonNull, so a bundle with a missing factory
        // cannot be built, and the presenter stage can call each factory without its own null
        // check.
        this.playerDependencies      = Objects.requireNonNull(playerDependencies);
        this.companionPresenterFactory = Objects.requireNonNull(companionPresenterFactory);
        this.iconPresenterFactory      = Objects.requireNonNull(iconPresenterFactory);
        this.stateMachineFactory       = Objects.requireNonNull(stateMachineFactory);
    }
}
