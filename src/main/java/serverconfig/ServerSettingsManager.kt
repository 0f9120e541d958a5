/*
 * Holds the settings in a behavior subject, so readers get the latest value synchronously or as a
 * stream.
 */
package serverconfig

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The event server's settings the sender reads: the base of its back-off after a failed send.
 */
internal class ServerSettingsManager(initial: ServerSettings = ServerSettings()) {
    private val subject = BehaviorSubject.createDefault(initial)

    /** The current settings first, then each change. */
    val configObservable: Observable<ServerSettings> get() = subject

    /**
     * Never null: the subject starts with initial, and nothing here completes or clears it.
     */
    fun get(): ServerSettings = subject.value!!

    internal data class ServerSettings(val availabilityTimeoutSeconds: Long = 30)
}
