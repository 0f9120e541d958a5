/*
 * Declares one operation that maps a stack trace to a shorter one.
 */
package app.stacktrace

/**
 * Shortens a stack trace that is too long to report whole.
 */
internal interface StackTraceTrimmer {
    fun trim(trace: Array<StackTraceElement>): Array<StackTraceElement>
}
