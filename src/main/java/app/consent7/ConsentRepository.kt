/*
 * Binds the shared consent manager to ConsentState, passing settings and coroutine scope straight
 * to the base class.
 */
package app.consent7

import app.consent4.BaseConsentManager
import app.consent4.ConsentSettings
import scope.CoroutineScopeHolder

class ConsentRepository(
    settings: ConsentSettings<ConsentState>,
    scopeHolder: CoroutineScopeHolder,
) : BaseConsentManager<ConsentState>(
    settings,
    scopeHolder
)
