package sessiontime

/**
 * The session-time settings the session analytics reports by.
 */
internal class SessionTimeConfig
