/*
 * Three steps. FINISH ends the flow, and the terms model reacts to SHOW_ADS_CONSENT.
 */
package consent6

/**
 * The consent flow's next step as [ConsentManager.stepSubjectMapper] picks it: the easy consent
 * page, the ads consent page, or the end of the flow.
 */
enum class ConsentInfo {
    SHOW_EASY_CONSENT,
    SHOW_ADS_CONSENT,
    FINISH,
}
