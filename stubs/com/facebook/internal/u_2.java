package com.facebook.internal;

/**
 * Stand-in for the Meta (Facebook) SDK's utility class: {@link #s()} tells whether the app limited
 * the SDK's data processing. This stand-in is an SDK whose data-processing options were never set.
 */
public final class u_2 {
    private u_2() {
    }

    public static boolean s() {
        return false;
    }
}
