package modules

import abtest.eltaza.AbEltaZaConfigProviderImpl
import android.content.Context
import app.abtest.AbTestManager
import app.lifecycle.di.LifecycleComponent
import app.startup.SdkInitializer
import core.CoreModule
import connection.ConnectionManager
import consent.ConsentModule
import eltaza.AbEltaZa
import privacy.PrivacyManager
import scope.AbTestScopes
import scope.CoroutineScopeHolder

/**
 * Starts the SDK's modules from the start-up provider, before Application.onCreate runs:
 * app/startup/SdkInitializer.init starts them all once, and the application's own call then finds
 * them up. Around it go the parts SdkInitializer does not start.
 */
object ModulesLoader {
    fun init(context: Context) {
        // The privacy settings analytics reads must exist before SdkInitializer starts analytics.
        val privacyManager = PrivacyManager.getOrCreate(context)

        SdkInitializer.init(context)

        // The privacy settings take each consent state the consent manager resolves.
        ConsentModule.getOrCreate(context).observeStatus().subscribe { privacyManager.update(it) }

        // The bundled auto-test groups are applied at session starts where the config has none.
        AbEltaZa(
            LifecycleComponent.get().applicationTracker,
            AbTestManager.getOrCreate(context),
            AbEltaZaConfigProviderImpl(context),
            CoroutineScopeHolder(AbTestScopes.moduleScope),
            ConnectionManager.getOrCreate(context),
        )
        // The ads' core (lifecycle, settings, consent) for the ads manager the shell makes next.
        CoreModule.getOrCreate(context)
    }
}
