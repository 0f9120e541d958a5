package modules

import adid.IdentificationHub
import android.app.Application
import android.content.Context
import session.SessionTracker
import config3.Config

/**
 * Starts the SDK's modules from the start-up provider, before Application.onCreate runs.
 * Each module starts here in SdkInitializer's order as it joins the build; in the end
 * app/startup/SdkInitializer.init does it all.
 */
object ModulesLoader {
    fun init(context: Context) {
        IdentificationHub.getOrCreate(context)
        SessionTracker.getInstance().register(context.applicationContext as Application)
        Config.getOrCreate(context)
    }
}
