package services

/**
 * The fourth shared campaign service of [app.singletons.AppSingletons], beside the main, rewarded
 * and interstitial selectors; nothing in the program asks it for anything yet.
 */
class FallbackService
