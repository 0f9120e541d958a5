/*
 * Returns the lifecycle value as is, so the combined flow emits it.
 */
package session.relay

internal class SessionCountCollector {

    operator fun invoke(config: SessionRelayConfig, activityCount: Int): Int {
        return activityCount
    }
}
