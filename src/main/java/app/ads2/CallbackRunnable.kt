/*
 * Runs one of two actions chosen by kind: 0 flushes pending Inneractive consent; any other value
 * flushes an EventRegistry's event store.
 */
package app.ads2

import app.analytics.events.EventRegistry
import com.lorrafen.ads.fragmentation.InneractiveFragment

class CallbackRunnable(private val target: Any, private val kind: Int) : ly.a_2 {
    override fun run() {
        when (kind) {
            0 -> InneractiveFragment.flushPendingConsent(target as InneractiveFragment)
            else -> (target as EventRegistry).events.store.flushSilently()
        }
    }
}
