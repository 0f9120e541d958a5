/*
 * Holds a mutable count of events sent through these settings.
 */
package analyticssettings

/**
 * The analytics settings, of which the build has only the count of events sent through them.
 */
internal class AnalyticsSettings {
    var eventCount: Int = 0
}
