/*
 * Turns broadcasts that match a filter into a cold flow of intents. Each collection registers its
 * own exported receiver on the given context and unregisters it when the collector stops.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

internal class ReceiverRegistration(
    val context: Context,
    val intentFilter: IntentFilter
) {

    /**
     * Registers a receiver for [intentFilter] while the flow is collected and emits every received intent.
     */
    fun asFlow(): Flow<Intent> = callbackFlow {
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // trySendBlocking waits for buffer room instead of dropping the intent, so a slow
                // collector holds up onReceive. Once the channel is closed, it returns a failed
                // result rather than throwing.
                trySendBlocking(intent)
            }
        }
        ContextCompat.registerReceiver(
            context,
            broadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
        // Suspends until collection ends. The block unregisters the receiver on cancellation or
        // completion.
        awaitClose {
            context.unregisterReceiver(broadcastReceiver)
        }
    }
}
