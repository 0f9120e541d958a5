/*
 * Final stage of the player-creation chain. It receives the Either from PlayerPresenterConsumer,
 * holding either a VastVideoPlayerPresenter or an exception, and passes it without inspection to
 * the static VastVideoPlayerCreator.a, together with the creator, logger and callback.
 */
package app.vast.video;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;
import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerCreator;

public final class PlayerCreationConsumer
        implements NonNullConsumer
{
    public final VastVideoPlayerCreator creator;
    public final Logger logger;
    public final NonNullConsumer callback;

    public PlayerCreationConsumer(VastVideoPlayerCreator fitVastVideoPlayer,
                                  Logger logger, NonNullConsumer nonNullConsumer)
    {
        this.creator = fitVastVideoPlayer;
        this.logger = logger;
        this.callback = nonNullConsumer;
    }

    public final void accept(Object obj)
    {
        Either either = (Either)obj;
        VastVideoPlayerCreator.a(this.creator, this.logger, this.callback, either);
    }
}
