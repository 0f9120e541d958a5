package sessiontime

import session.SessionManager

/**
 * Measures the time of the session manager's sessions for the session analytics.
 */
internal class SessionTimeHelper(val sessionManager: SessionManager)
