/*
 * A suspend function object that clears the tracker's screen name, whatever Int it receives.
 */
package app.analytics.screen

/**
 * Clears the current screen name
 */
internal class ScreenNameResetAction(
    private val controller: ScreenTimeTracker
) : suspend (Int) -> Unit {

    override suspend fun invoke(value: Int) {
        controller.setScreenName(null)
    }
}
