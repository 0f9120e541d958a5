/*
 * Keeps a consent state in preference storage and signals each change through a PublishSubject.
 * setConsentState writes the value, records the first-change time only once, records the
 * last-change time except for GdprConsent, and then notifies subscribers.
 */
package app.consent4

import scope.CoroutineScopeHolder
import gdprconsent.GdprConsent
import io.reactivex.subjects.PublishSubject
import preferences.PreferenceStore

abstract class BaseConsentManager<ConsentState : ConsentValue>(
    open val settings: ConsentSettings<ConsentState>,
    coordinate: CoroutineScopeHolder
) {
    val updates: PublishSubject<Unit> = PublishSubject.create()
    val state: PreferenceStore<ConsentState>
        get() = settings.state

    /**
     * The same subject as updates, exposed under a second name.
     */
    val stateUpdates: PublishSubject<Unit> = updates

    open val consentState: ConsentState
        get() = state.get()

    fun emitUpdate() {
        updates.onNext(Unit)
    }

    fun setConsentState(value: ConsentState) {
        val timestamp = System.currentTimeMillis()
        state.set(value)
        // Written only while unset, so later changes keep the original timestamp.
        if (!settings.firstModifiedTimestamp.isSet()) {
            settings.firstModifiedTimestamp.set(timestamp)
        }
        if (this !is GdprConsent) {
            settings.lastModifiedTimestamp.set(timestamp)
        }
        emitUpdate()
    }

    fun getLastModifiedTime(): Long = settings.lastModifiedTimestamp.get()
}
