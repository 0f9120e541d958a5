/*
 * Keeps no state: each onReceive goes straight to the function, and registering and unregistering
 * are the caller's job.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** A receiver registered at run time that hands each broadcast to the function it was made with. */
class LambdaReceiver(private val onBroadcast: (Context, Intent) -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onBroadcast(context, intent)
    }
}
