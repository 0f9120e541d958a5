/*
 * Relayed session states; ordinals run from 0 (STARTED) to 3 (STOPPED).
 */
package session.relay

/**
 * States of a relayed session: a return before the timeout merges into the running session.
 */
enum class SessionState {
    STARTED,
    MAY_STOP,
    MERGED,
    STOPPED
}
