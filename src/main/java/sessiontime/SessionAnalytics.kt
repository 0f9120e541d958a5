package sessiontime

/**
 * Reports the session time the helper measures, as its config says.
 */
internal class SessionAnalytics(
    val helper: SessionTimeHelper,
    val config: SessionTimeConfig,
)
