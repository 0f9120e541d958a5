/*
 * A timeoutSec of 0 disables relaying in ConfigCollector.
 */
package session.relay

interface SessionRelayConfig {

    val timeoutSec: Int
}
