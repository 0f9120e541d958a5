/*
 * Parses the session relay setting from timeSessionRelaySec in the config's core section via
 * DefaultValues.get.
 */
package config

import config3.ConfigParser
import defaults.DefaultValues
import session.relay.SessionRelayConfig
import session.relay.SessionRelayConfigImpl

/**
 * The session relay's config parser: the relay timeout from the config's core section, zero
 * (relay off) where the config has none or a negative one.
 */
internal class CoroutineScopeHolder : ConfigParser<SessionRelayConfig> {
    /**
     * A null configDto or core passes null into DefaultValues.get; every parse builds a new
     * SessionRelayConfigImpl.
     */
    override fun parse(configDto: ConfigDto?): SessionRelayConfig =
        SessionRelayConfigImpl(DefaultValues.get(configDto?.core?.timeSessionRelaySec, 0, true, null, 0, 12))
}
