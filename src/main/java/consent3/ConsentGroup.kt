/*
 * Three groups tag the screens, which lets navigation pop by group rather than screen by screen.
 */
package consent3

/**
 * The group a consent screen belongs to; [ConsentNavigator.popToConsent] pops the screens of the
 * consent flow back to a screen of another group.
 */
internal enum class ConsentGroup {
    CONSENT,
    PRIVACY_SETTINGS,
    BROWSER
}
