/*
 * A suspend function object that marks the tracker's current screen as "ads", ignoring which
 * activity triggered it.
 */
package app.analytics.screen

import android.app.Activity

/**
 * Sets ad screen name
 */
internal class AdScreenNameLauncher(
    private val controller: ScreenTimeTracker
) : suspend (Activity) -> Unit {

    override suspend fun invoke(activity: Activity) {
        controller.setScreenName("ads")
    }
}
