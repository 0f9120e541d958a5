/*
 * Turns a captured stack into text once, at construction, so each later toString call reuses the
 * stored string.
 */
package app.anr

/**
 * Representation of complete main thread ANR report
 */
class AnrReport(durationMillis: Long, stackTraceElements: Array<StackTraceElement>) {

    val durationMillis: Long = durationMillis
    val stackTrace: String

    init {
        val builder = StringBuilder()

        // Each frame ends with a newline, so an empty array gives an empty stackTrace.
        for (element in stackTraceElements) {
            builder.append(element.toString())
            builder.append("\n")
        }

        stackTrace = builder.toString()
    }

    override fun toString(): String {
        return "Application Not Responding for at least $durationMillis ms. \n$stackTrace"
    }
}
