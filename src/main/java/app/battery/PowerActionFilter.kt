/*
 * Accepts an intent only when its action is power connected or disconnected; the companion holds
 * one shared instance.
 */
package app.battery

import android.content.Intent

internal class PowerActionFilter : Function1<Intent, Boolean> {

    override fun invoke(intent: Intent): Boolean {
        return intent.action == Intent.ACTION_POWER_CONNECTED ||
                intent.action == Intent.ACTION_POWER_DISCONNECTED
    }

    internal companion object {
        val POWER_EVENT_FILTER = PowerActionFilter()
    }
}
