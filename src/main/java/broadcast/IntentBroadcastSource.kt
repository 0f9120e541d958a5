/*
 * An ObservableOnSubscribe that bridges Android broadcasts into an Rx stream. The stream never
 * completes or errors on its own and ends only when disposed.
 */
package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

/**
 * The broadcasts that match [intentFilter], as a stream: a receiver is registered for each
 * subscriber and unregistered when it disposes.
 */
internal class IntentBroadcastSource(
    private val context: Context,
    private val intentFilter: IntentFilter,
) : ObservableOnSubscribe<Intent> {

    override fun subscribe(emitter: ObservableEmitter<Intent>) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                emitter.onNext(intent)
            }
        }
        // RECEIVER_NOT_EXPORTED keeps the receiver unexported, so broadcasts from other apps don't
        // reach it.
        ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // Disposal unregisters only this subscriber's own receiver, so each subscription removes
        // exactly what it added.
        emitter.setCancellable { context.unregisterReceiver(receiver) }
    }
}
