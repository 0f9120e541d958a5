/*
 * Sending side of a channel: suspending or immediate sends, closing with a cause, and a close
 * handler.
 */
package app.channels

import app.anr.SyncLambda

interface SendChannel<E1> {

    public fun close(cause: Throwable?): Boolean

    public suspend fun send(element: E1)

    public fun trySend(element: E1): Any

    public fun invokeOnClose(handler: SyncLambda)

    public val isClosedForSend: Boolean
}
