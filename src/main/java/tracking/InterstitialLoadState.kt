/*
 * Each constant carries a fixed issue string; e.g. a show attempt made while LOADING reports
 * loading.
 */
package tracking

/**
 * Where an interstitial load cycle stands; [issue] is what a show attempt reports when the cycle
 * has no ad to show (ad_interstitial_needed_failed).
 */
enum class InterstitialLoadState(val issue: String) {
    IDLE("not_started"),
    LOADING("loading"),
    LOADED("loaded"),
    FAILED("no_fill"),
}
