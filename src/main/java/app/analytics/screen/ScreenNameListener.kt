package app.analytics.screen

/**
 * Receives the name of the currently shown screen
 */
interface ScreenNameListener {

    /**
     * Sets screen name for tracking time
     */
    fun setScreenName(screenName: String?)
}
