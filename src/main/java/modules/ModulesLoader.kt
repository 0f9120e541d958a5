package modules

import adid.IdentificationHub
import android.content.Context

/**
 * Starts the SDK's modules from the start-up provider, before Application.onCreate runs.
 * Each module starts here in SdkInitializer's order as it joins the build; in the end
 * app/startup/SdkInitializer.init does it all.
 */
object ModulesLoader {
    fun init(context: Context) {
        IdentificationHub.getOrCreate(context)
    }
}
