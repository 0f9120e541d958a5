/*
 * Keeps GateKeeper entries in concurrent nested maps keyed at two string levels.
 */
package gatekeeper

import java.util.concurrent.ConcurrentHashMap

internal class GateKeeperRegistry {

    val keepers = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

}
