/*
 * Consent manager for ConsentStatus that re-emits its state whenever the region stream reports a
 * change while GDPR is flagged as applying.
 */
package privacy.consent

import applies.AppliesProviderImpl
import app.consent4.BaseConsentManager
import scope.CoroutineScopeHolder
import io.reactivex.rxkotlin.subscribeBy

class ConsentManager(
    consentSettings: ConsentSettings,
    applies: AppliesProviderImpl,
    coroutineScopeHolder: CoroutineScopeHolder
) : BaseConsentManager<ConsentStatus>(consentSettings, coroutineScopeHolder) {

    private val consentSettings: ConsentSettings = consentSettings

    /**
     * Read from the stored preference on every access, so it reflects the value at that moment.
     */
    val gdprApplies: Boolean
        get() = consentSettings.gdprApplies.get()

    init {
        applies.regionObservable
            .subscribeBy(
                onNext = {
                    if (gdprApplies) {
                        emitUpdate()
                    }
                }
            )
    }
}
