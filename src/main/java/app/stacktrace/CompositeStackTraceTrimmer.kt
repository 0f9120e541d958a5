/*
 * Shortens stack traces longer than 1024 frames by trying the given trimmers in order until one
 * brings the size within the limit, then passing anything still too long to defaultDumbTrimmer.
 */
package app.stacktrace

import kotlin.jvm.internal.d

internal class CompositeStackTraceTrimmer(
    private vararg val trimmers: StackTraceTrimmer,
) : StackTraceTrimmer {

    companion object {
        /**
         * Largest stack trace size that is passed on untrimmed
         */
        private const val MAX_LINE_COUNT = 1024
    }

    private val defaultDumbTrimmer: d = d()

    override fun trim(trace: Array<StackTraceElement>): Array<StackTraceElement> {
        var trimmed = trace
        if (trace.size > MAX_LINE_COUNT) {
            for (trimmer in trimmers) {
                if (trimmed.size <= MAX_LINE_COUNT) break

                // Each trimmer gets the full trace, not the previous result; a 3000-frame trace
                // cut to 900 ends the loop at the next check.
                trimmed = trimmer.trim(trace)
            }

            if (trimmed.size > MAX_LINE_COUNT) {
                trimmed = defaultDumbTrimmer.a(trimmed)
            }
        }

        return trimmed
    }
}
