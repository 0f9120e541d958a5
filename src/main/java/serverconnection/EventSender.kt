/*
 * Contract for a single send attempt that reports its outcome as an integer code.
 */
package serverconnection

internal interface EventSender {
    fun trySend(event: Event): Int
}
