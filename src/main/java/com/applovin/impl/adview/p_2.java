/*
 * Ends a successful click-through on a ClickThroughHandler: it clears the handler's in-progress
 * flag and then runs the optional follow-up.
 */
package com.applovin.impl.adview;

import app.vast.video.ClickThroughHandler;

/** Runnable run after a link handler opened a click-through (kind 6): the click is over, then the caller's success runs. */
public final class p_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Runnable next;

    public p_2(int kind, Object target, Runnable next) {
        this.kind = kind;
        this.target = target;
        this.next = next;
    }

    @Override
    public void run() {
        // Any other kind does nothing, and next is not run either.
        if (kind == 6) {
            ((ClickThroughHandler) target).clickInProgress.set(false);
            // The flag is cleared first, so next already sees no click in progress.
            if (next != null) next.run();
        }
    }
}
