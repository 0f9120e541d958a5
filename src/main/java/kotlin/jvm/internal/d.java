/*
 * a returns its input array itself when it is short enough, and otherwise a new array of exactly
 * 1024 frames.
 */
package kotlin.jvm.internal;

/**
 * The last-resort stack trace trimmer of {@code app.stacktrace.CompositeStackTraceTrimmer}: keeps the first and
 * the last frames of a trace longer than {@link #MAX_FRAMES}, dropping its middle.
 */
public final class d {
    private static final int MAX_FRAMES = 1024;

    public StackTraceElement[] a(StackTraceElement[] trace) {
        // Traces at or under the limit come back as the same array, not a copy.
        if (trace.length <= MAX_FRAMES) {
            return trace;
        }
        int head = MAX_FRAMES / 2;
        int tail = MAX_FRAMES - head;
        StackTraceElement[] trimmed = new StackTraceElement[MAX_FRAMES];
        System.arraycopy(trace, 0, trimmed, 0, head);
        // Example: a 3000-frame trace keeps frames 0 to 511 and 2488 to 2999, with no marker where
        // the middle was cut.
        System.arraycopy(trace, trace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
