/*
 * Plain Int constants, inlined into each caller at compile time.
 */
package welvotix

/**
 * The interstitial state codes (InterstitialImpl.notifyState) the Verve show callbacks report.
 */
internal object AdEvent {
    const val Shown = 3
    const val Clicked = 5
    const val OnClosed = 6
}
