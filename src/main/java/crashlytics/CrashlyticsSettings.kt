/*
 * An analytics consumer whose on/off switch is a replaceable settings object, read on every event.
 */
package crashlytics

import analytics.EventConsumer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lorrafen.analytics.event.AnalyticsEvent
import crashlyticslogs.CrashlyticsSettingsStore

/**
 * Subscribed to analytics: while [store] allows it, each event goes to the crash reports as a log
 * line (its name and params), so a crash report shows what the player did before it.
 */
internal class CrashlyticsSettings : EventConsumer {
    /**
     * Volatile, so when one thread swaps in new settings, threads that track events see the new
     * value on their next read.
     */
    @Volatile
    var store: CrashlyticsSettingsStore = CrashlyticsSettingsStore.CrashlyticsSettingsBuilder().build()

    override fun track(event: AnalyticsEvent) {
        if (store.isEnabled) {
            // Keys are sorted so each line is stable. Params b=2 and a=1 log as "name: {a=1,
            // b=2}".
            val params = event.data.keySet().sorted().joinToString { "$it=${event.data.get(it)}" }
            FirebaseCrashlytics.getInstance().log("${event.name}: {$params}")
        }
    }
}
