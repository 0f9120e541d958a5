/*
 * Accepts an intent only for the power connected action, so disconnect intents yield false.
 */
package app.battery

import android.content.Intent

internal class PowerConnectedFilter : Function1<Intent, Boolean>{

    override fun invoke(intent: Intent): Boolean {
        return intent.action == Intent.ACTION_POWER_CONNECTED
    }

    internal companion object {
        val POWER_CONNECTED_FILTER = PowerConnectedFilter()
    }
}
