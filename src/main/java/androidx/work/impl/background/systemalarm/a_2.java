/*
 * Holds a target and a kind; when run with kind 13, it casts the target to the player model and
 * forwards the click to it. Other kinds do nothing, and only kind 13 performs the cast.
 */
package androidx.work.impl.background.systemalarm;

import com.smaato.sdk.video.vast.vastplayer.VastVideoPlayerModel;

/** Runnable that the video view runs when its video is clicked (kind 13): the player model tracks the click and opens the click-through. */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) ((VastVideoPlayerModel) target).onVideoClicked();
    }
}
