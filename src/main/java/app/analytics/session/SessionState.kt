/*
 * AppClosedLogger stores a predicted event only for BACKGROUND.
 */
package app.analytics.session

/**
 * Why the app was left, as ad_app_closed reports it: the app went to the background, or its
 * activity lost the focus (a system dialog or the notification shade over it).
 */
enum class SessionState {
    BACKGROUND,
    BLOCKED
}
