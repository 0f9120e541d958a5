/*
 * A fun interface, so a Kotlin lambda can serve as the cancel action.
 */
package ly

/**
 * The program's packed Rx cancellable under its short name: what a source runs when its
 * subscriber goes away.
 */
fun interface d {
    fun cancel()
}
