package com.vungle.ads.internal.executor;

/**
 * Stand-in for a piece of the Vungle ad SDK's task executors (an ad service, not rebuilt here):
 * {@link #c()} is the task the bridge's TaskRunnable runs; with no SDK threads here it has nothing
 * to do.
 */
public final class g {
    public static void c() {
    }
}
