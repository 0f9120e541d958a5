/*
 * Turns the callbacks of a MediaStreamListenerFlow into StreamStatus values sent on a producer
 * channel, so a flow builder can collect download progress, completion and failure. collect
 * installs the callbacks, each of which forwards through trySend without suspending, and then
 * suspends until the channel closes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import java.io.File

private class StreamStatusCollector(
    private val listener: MediaStreamListenerFlow,
) {
    suspend fun ProducerScope<StreamStatus>.collect() {
        // The start callback is built but never registered on the listener.
        val onStart: (File) -> Unit = { url ->
            trySend(StreamStatus.InProgress(url, StreamStatus.Progress(bytesDownloaded = 0, totalBytes = 0)))
        }

        listener.onProgress = { url, prog ->
            trySend(StreamStatus.InProgress(url, prog))
        }

        listener.onComplete = { status ->
            trySend(status)
        }

        listener.onFailure = { error ->
            trySend(error)
        }

        // This runs when the channel closes or the collector is cancelled, and nulling the
        // callbacks detaches this producer from the listener.
        awaitClose {
            listener.onProgress = null
            listener.onComplete = null
            listener.onFailure = null
        }
    }
}
