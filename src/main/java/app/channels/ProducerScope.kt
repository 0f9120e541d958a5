/*
 * A producer's scope: both a coroutine scope and a channel to send into.
 */
package app.channels

import kotlinx.coroutines.CoroutineScope

interface ProducerScope2<E> : CoroutineScope, SendChannel<E>
