/*
 * A single entry point. init first runs the SDK initializer, then builds one AbEltaZa from the
 * application tracker, the A/B test manager, a config provider, a scope holder over
 * AbTestScopes.moduleScope and the connection manager.
 */
package modules

import abtest.eltaza.AbEltaZaConfigProviderImpl
import android.content.Context
import app.abtest.AbTestManager
import app.lifecycle.di.LifecycleComponent
import app.startup.SdkInitializer
import connection.ConnectionManager
import eltaza.AbEltaZa
import scope.AbTestScopes
import scope.CoroutineScopeHolder

/**
 * Starts the SDK's modules from the start-up provider, before Application.onCreate runs:
 * app/startup/SdkInitializer.init starts them all once, and the application's own call then finds
 * them up. After it comes the part SdkInitializer does not start.
 */
object ModulesLoader {
    fun init(context: Context) {
        // Kept first, so the AbEltaZa set-up below runs only after the SDK's own start has
        // finished.
        SdkInitializer.init(context)

        // The bundled auto-test groups are applied at session starts where the config has none.
        AbEltaZa(
            LifecycleComponent.get().applicationTracker,
            AbTestManager.getOrCreate(context),
            AbEltaZaConfigProviderImpl(context),
            CoroutineScopeHolder(AbTestScopes.moduleScope),
            ConnectionManager.getOrCreate(context),
        )
    }
}
