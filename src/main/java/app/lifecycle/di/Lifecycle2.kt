/*
 * Declares the lifecycle trackers the app reads, mostly in plain and di-prefixed pairs, plus a
 * Flow of SessionInfo.
 */
package app.lifecycle.di

import activity.tracker.ActivityTracker
import application.FragmentTracker
import kotlinx.coroutines.flow.Flow
import session.LifecycleTracker
import session.SessionInfo
import session.relay.SessionRelayTracker

internal interface Lifecycle2 {

    val diActivityTracker: ActivityTracker
    val activityTracker: ActivityTracker
    val sessionRelayTracker: SessionRelayTracker
    val applicationTracker: LifecycleTracker
    val diApplicationTracker: LifecycleTracker
    val diFragmentTracker: FragmentTracker
    val fragmentTracker: FragmentTracker
    val sessionFlow: Flow<SessionInfo>

}
