/*
 * Keeps consent in a BehaviorSubject nested in Component and Manager, so every subscriber first
 * gets the latest state. update() is the only writer here. The SdkSettings methods all derive from
 * the subject: isApplicable from whether any state exists, isRestricted from the latest one,
 * initialization from the first one, and completable from the first with a completed flow.
 */
package privacy

import android.content.Context
import consent.SdkSettings
import consent6.ConsentState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import util.coroutine.LazyValue2

/**
 * The privacy component the analytics and server events modules read: it holds the user's
 * consent state as the consent module resolves it ([update]), tells when it changes and when the
 * consent flow has completed, and keeps the analytics' user-data deleter.
 */
internal class PrivacyManager(context: Context) : SdkSettings {

    companion object : LazyValue2<PrivacyManager, Context>(::PrivacyManager)

    /** Emits once per consent change. */
    class Store {
        val changes: PublishSubject<Unit> = PublishSubject.create()
    }

    /** The current consent state; resolved once the consent module has given one. */
    class Manager {
        val store = Store()
        internal val states: BehaviorSubject<ConsentState> = BehaviorSubject.create()
        /**
         * Throws IllegalStateException before the first update, so check isResolved() first.
         */
        val state: ConsentState get() = states.value ?: error("consent is not resolved yet")
        var deleteUserDataProvider: UserDataDeleter? = null

        fun isResolved(): Boolean = states.hasValue()
    }

    class Component {
        val manager = Manager()
    }

    override val component = Component()

    /** Sets the consent state the user gave (or the region implies); analytics re-applies it. */
    fun update(state: ConsentState) {
        // The state goes in before changes fires, so a listener on changes that reads state sees
        // the new value.
        component.manager.states.onNext(state)
        component.manager.store.changes.onNext(Unit)
    }

    /**
     * True once any state has arrived, whatever it says.
     */
    override fun isApplicable(): Boolean = component.manager.isResolved()

    /** Data use is restricted where CCPA applies to the user. */
    override fun isRestricted(): Boolean =
        component.manager.states.value?.isCcpaApplicable() == true

    /** Completes with the first consent state. */
    override fun initialization(): Completable = component.manager.states.firstOrError().ignoreElement()

    /**
     * hide() keeps callers from casting back to the subject and pushing states; a new subscriber
     * still gets the latest state at once.
     */
    override fun observeConsent(): Observable<ConsentState> = component.manager.states.hide()

    /** Completes once the consent flow is completed. */
    fun completable(): Completable =
        component.manager.states.filter { it.isFlowCompleted() }.firstOrError().ignoreElement()
}
