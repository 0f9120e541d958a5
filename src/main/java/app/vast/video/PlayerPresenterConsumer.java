/*
 * Second stage of the player-creation chain: it takes the Either from PlayerSetupConsumer and
 * passes a new Either to PlayerCreationConsumer. A failure is forwarded as the right side with the
 * same exception. On success, the built player object is combined with icon and companion
 * presenters and a state machine, all made from the same VastScenario, into a
 * VastVideoPlayerPresenter.
 */
package app.vast.video;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.icon.IconPresenterFactory;

public final class PlayerPresenterConsumer
        implements NonNullConsumer
{
    public final PresenterDependencies presenterDependencies;
    public final Logger logger;
    public final VastScenario scenario;
    public final VastVideoPlayerModel model;
    public final PlayerCreationConsumer callback;

    public PlayerPresenterConsumer(PresenterDependencies dependencies, Logger logger, VastScenario scenario, VastVideoPlayerModel model,
                                   PlayerCreationConsumer callback)
    {
        this.presenterDependencies = dependencies;
        this.logger = logger;
        this.scenario = scenario;
        this.model = model;
        this.callback = callback;
    }

    public final void accept(Object obj)
    {
        Either either = (Either)obj;
        PresenterDependencies dependencies = this.presenterDependencies;
        PlayerCreationConsumer callback = this.callback;
        VastScenario scenario = this.scenario;

        // The right side is checked first, so an Either that carries an exception never reaches
        // the left-side cast below.
        if (either.right() != null)
        {
            callback.accept(Either.right((Exception)either.right()));
            return;
        }
        // On success the left side must be non-null, and Objects.requireNonNull enforces this.
        com.smaato.sdk.video.vast.vastplayer.b b1 = (com.smaato.sdk.video.vast.vastplayer.b)Objects.requireNonNull((com.smaato.sdk.video.vast.vastplayer.b)either.left());

        IconPresenterFactory iconPresenterFactory = dependencies.iconPresenterFactory;
        Logger logger = this.logger;
        // The icon presenter uses only the media file part of the scenario, while the companion
        // presenter and the state machine take the whole scenario.
        VastElementPresenter iconPresenter = iconPresenterFactory.create(logger, scenario.vastMediaFileScenario);
        VastElementPresenter companionPresenter = dependencies.companionPresenterFactory.create(logger, scenario);
        StateMachine stateMachine = dependencies.stateMachineFactory.create(scenario);
        callback.accept(Either.left(new VastVideoPlayerPresenter(logger, this.model, companionPresenter, iconPresenter, b1, stateMachine)));
    }
}
