/*
 * SessionRelayTracker supplies state from its stateChannel.
 */
package session.relay

import l00.i_2

internal interface SessionTracker {

    val state: i_2<SessionState>
}
