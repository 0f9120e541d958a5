/*
 * Renaming a constant changes the event name the reporter sends, e.g. rate_popup_shown_later.
 */
package app.analytics8

/**
 * The rate dialog's analytics events, sent under their own names by [AnalyticsReporter]: shown, and
 * the user's choice (rate or later). RateManager names them RateEvent, the rate3 listeners
 * AnalyticsEvent.
 */
enum class AnalyticsModule {
    rate_popup_shown,
    rate_popup_shown_rate,
    rate_popup_shown_later,
}
