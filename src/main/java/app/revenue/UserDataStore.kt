/*
 * Builds the persisted pending revenue and last report time shared with DailyRevenueCollector.
 * When enabled, it adds each impression's revenue to the pending total. It also runs the collector
 * in the default scope on every lifecycle state of 101.
 */
package app.revenue

import ads.coroutines.CoroutineScopes
import ads.tracking2.ObservableSubject
import app.storage.SessionPrefs
import appscope.CoroutineScopeHolder
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import prefs.DefaultPreferenceCodec
import prefs.SharedPreferenceProperty
import prefstore.PreferenceProperty
import prefstore.PreferenceStore
import session.LifecycleTracker
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class UserDataStore(
    sessionPrefs: SessionPrefs,
    sessionTracker: LifecycleTracker,
    subject: ObservableSubject,
    val enabled: Boolean,
    val scope: CoroutineScopeHolder,
    settings: RevenueSettings,
) {
    val pendingRevenue: PreferenceStore<Double> = sessionPrefs.preferences.preference("p84bSwyXg8BsjqMX", 0.0,
        SessionPrefs.DoubleSerializer())

    /**
     * Guards pendingRevenue so that an addition here and the collector's read-and-delete cannot
     * interleave and lose revenue.
     */
    val lock = ReentrantLock()

    val lastReportTimestamp: PreferenceStore<Long> = PreferenceProperty(
        SharedPreferenceProperty(
            sessionPrefs.preferences.storage.sharedPreferences,
            "CmNu3h55SqVQz8JX",
            0L,
            DefaultPreferenceCodec,
            sessionPrefs.preferences.storage.changes
        )
    )

    init {
        // Stamping the first run with the current time means nothing is reported until the next
        // calendar day.
        if (!lastReportTimestamp.isSet()) {
            lastReportTimestamp.set(System.currentTimeMillis())
        }
        FilteredFlow(sessionTracker.observeStates())
            .onEach(DailyRevenueCollector(this)::invoke)
            .launchIn(CoroutineScopes.defaultScope)
        subject.s { impression ->
            if (enabled) {
                lock.withLock {
                    pendingRevenue.set(pendingRevenue.get() + impression.impressionRevenue)
                }
            }
        }
    }
}
