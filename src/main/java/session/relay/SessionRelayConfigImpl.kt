/*
 * Plain value holder for SessionRelayConfig, used as the tracker's default config.
 */
package session.relay

data class SessionRelayConfigImpl(override val timeoutSec: Int) : SessionRelayConfig
