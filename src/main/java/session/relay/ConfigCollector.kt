/*
 * Applies each received relay config to the shared tracker: it stores the config, enables relaying
 * only for a nonzero timeout, and derives the heartbeat period that HeartbeatLoop waits between
 * writes.
 */
package session.relay

import kotlin.math.max
import kotlin.math.min
import app.lifecycle.SessionRelayLog

internal class ConfigCollector(private val tracker: SessionRelayTracker) {

    suspend operator fun invoke(config: SessionRelayConfig) {
        with(tracker) {
            sessionRelayConfig = config
            enabled = config.timeoutSec != 0
            // The value is clamped to 5000..30000 ms; for example, timeoutSec 1800 gives 180,
            // which is raised to 5000.
            heartBeatInterval =
                min(max(5000L, (sessionRelayConfig.timeoutSec * 0.1).toLong()), 30000L) // [5sec, 30sec]
            SessionRelayLog.fine {
                "[SessionRelay] config received. Enabled: $enabled, heartBeatInterval: $heartBeatInterval, config: $config"
            }
        }
    }
}
