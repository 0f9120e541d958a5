package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.video.fi.NonNullConsumer;

/** Stand-in for the Smaato video SDK's player creator: wraps the built presenter in a player, or passes the error on. */
public class VastVideoPlayerCreator {
    @SuppressWarnings("unchecked")
    public static void a(VastVideoPlayerCreator creator, Logger logger, NonNullConsumer callback, Either either) {
        if (either.right() != null) {
            logger.error(LogDomain.VAST, "Failed to create the VAST video player: %s", either.right());
            callback.accept(Either.right(either.right()));
            return;
        }
        callback.accept(Either.left(new VastVideoPlayer((VastVideoPlayerPresenter) either.left())));
    }
}
