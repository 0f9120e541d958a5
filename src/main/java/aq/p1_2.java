/*
 * Two static forwarders to RxJava's BackpressureHelper.
 */
package aq;

import io.reactivex.rxjava3.internal.util.BackpressureHelper;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The program's packed BackpressureHelper under its short name: request amounts added without overflow
 * (capped at Long.MAX_VALUE).
 */
public final class p1_2 {
    private p1_2() {
    }

    /**
     * addCap returns Long.MAX_VALUE wherever a + b would overflow.
     */
    public static long c(long a, long b) {
        return BackpressureHelper.addCap(a, b);
    }

    /**
     * An atomic capped add that returns requested's value from before the add.
     */
    public static long a(AtomicLong requested, long n) {
        return BackpressureHelper.add(requested, n);
    }
}
