/*
 * The consent screens a caller can choose to open; the declaration order fixes each screen's
 * ordinal.
 */
package app.consent.ui

/**
 * The consent screens that [com.lorrafen.consent2.ui.consent.ConsentActivity] can be started on.
 */
enum class ConsentScreen {
    TERMS,
    PRIVACY_POLICY,
    PRIVACY_SETTINGS,
    PRIVACY_SETTINGS_NEW_LINK,
    AD_PREFS,
}
