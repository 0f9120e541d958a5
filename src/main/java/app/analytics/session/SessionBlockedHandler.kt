/*
 * Ignores the state code and the activity it receives and always reports a close with reason
 * BLOCKED to the registry.
 */
package app.analytics.session

import android.app.Activity

/** An activity that lost the focus for good (state 300, blocked) closes the app for the user. */
internal class SessionBlockedHandler(private val registry: MediatorRegistry) : suspend (Pair<Int, Activity>) -> Unit {
    override suspend fun invoke(state: Pair<Int, Activity>) {
        MediatorRegistry.reportAdClosed(registry, SessionState.BLOCKED)
    }
}
