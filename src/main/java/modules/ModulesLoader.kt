package modules

import adid.IdentificationHub
import app.appupdate.AppUpdate
import android.app.Application
import android.content.Context
import com.lorrafen.fcm.FcmManager
import rate.RateModule
import session.SessionTracker
import config3.Config
import stability.Stability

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
        FcmManager.getOrCreate(context)
        Stability.FACTORY.getOrCreate(context)
        RateModule.init(context)
        AppUpdate.getOrCreate(context)
    }
}
