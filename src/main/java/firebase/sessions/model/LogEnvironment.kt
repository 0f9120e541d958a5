/*
 * Four log environments, from unknown through autopush and staging to production.
 */
package firebase.sessions.model

/** The log environment an application info is sent to. */
internal enum class LogEnvironment {
    LOG_ENVIRONMENT_UNKNOWN,
    LOG_ENVIRONMENT_AUTOPUSH,
    LOG_ENVIRONMENT_STAGING,
    LOG_ENVIRONMENT_PROD
}
