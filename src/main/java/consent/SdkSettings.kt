/*
 * A read-only view that the analytics side checks for rule flags and subscribes to for readiness
 * and consent changes.
 */
package consent

import consent6.ConsentState
import io.reactivex.Completable
import io.reactivex.Observable
import privacy.PrivacyManager

/**
 * The privacy settings the analytics controller follows: whether privacy rules apply, whether data
 * use is restricted, when the privacy module is ready, and the consent state as it changes.
 */
internal interface SdkSettings {

    val component: PrivacyManager.Component

    fun isApplicable(): Boolean

    fun isRestricted(): Boolean

    /**
     * Returned as a Completable, so callers can wait for readiness before reading the flags.
     */
    fun initialization(): Completable

    fun observeConsent(): Observable<ConsentState>
}
