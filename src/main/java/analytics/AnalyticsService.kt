/*
 * Analytics services by id; Analytics.setMediation keys a cache bundle by ETS.
 */
package analytics

enum class AnalyticsService(val id: String) {
    ADJUST("adjust"),
    FIREBASE("firebase"),
    FACEBOOK("facebook"),
    ETS("ets")
}
