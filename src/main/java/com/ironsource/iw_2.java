/*
 * Ends a failed click-through on a ClickThroughHandler: it logs the URL under the VAST domain,
 * clears the in-progress flag and then runs the optional follow-up.
 */
package com.ironsource;

import app.vast.video.ClickThroughHandler;
import com.smaato.sdk.core.log.LogDomain;

/** Runnable run when a click-through URL could not be opened (kind 1): logs it, ends the click, runs the caller's failure. */
public final class iw_2 implements Runnable {
    public final Object target;
    public final Runnable next;
    public final String url;
    public final int kind;

    public iw_2(Object target, Runnable next, String url, int kind) {
        this.target = target;
        this.next = next;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any other kind does nothing, and next is not run either.
        if (kind == 1) {
            ClickThroughHandler handler = (ClickThroughHandler) target;
            // The %s in the format takes url.
            handler.logger.error(LogDomain.VAST, "Failed to handle click-through url: %s", url);
            // Cleared before next runs, so the follow-up sees no click in progress.
            handler.clickInProgress.set(false);
            if (next != null) next.run();
        }
    }
}
