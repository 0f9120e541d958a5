/*
 * Polls the player's position each time the repeatable action fires, and forwards it only when it
 * has changed since the last poll.
 */
package app.vast.video;

import com.smaato.sdk.video.utils.RepeatableAction;

public final class ProgressPollListener
        implements RepeatableAction.Listener
{
    public final com.smaato.sdk.video.vast.vastplayer.b playerPresenter;

    public ProgressPollListener(com.smaato.sdk.video.vast.vastplayer.b playerPresenter)
    {
        this.playerPresenter = playerPresenter;
    }

    public final void doAction()
    {
        final com.smaato.sdk.video.vast.vastplayer.b player = playerPresenter;
        long currentPositionMillis = player.a.getCurrentPositionMillis();
        // h holds the last forwarded position. For example, two polls that both read 1500 ms call
        // a(1500) only once.
        if (currentPositionMillis != player.h) {
            player.h = currentPositionMillis;
            player.a(currentPositionMillis);
        }
    }
}
