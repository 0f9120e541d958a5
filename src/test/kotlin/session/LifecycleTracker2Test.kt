/*
 * Checks how LifecycleTracker2 turns activity callbacks into sessions. A foreground starts a
 * session and a background marks it as maybe stopped. A return 9 s later merges it back into the
 * same object. Ten seconds in the background stops it, so the next foreground opens a session
 * whose id is one higher; the timeout therefore lies above 9 s and at most 10 s.
 */
package session

import activity.tracker.ActivityTrackerImpl
import android.app.Activity
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LifecycleTracker2Test {
    private val activities = ActivityTrackerImpl()
    /**
     * The tracker listens to this ActivityTrackerImpl, which the helpers drive by hand.
     */
    private val tracker = LifecycleTracker2(RuntimeEnvironment.getApplication(), activities)
    private val activity = Robolectric.buildActivity(Activity::class.java).get()

    private fun foreground() {
        // Idling before and after the callbacks lets work the tracker posts to the main looper run
        // in order.
        ShadowLooper.idleMainLooper()
        activities.onActivityCreated(activity, null)
        activities.onActivityStarted(activity)
        activities.onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
    }

    private fun background() {
        activities.onActivityPaused(activity)
        activities.onActivityStopped(activity)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun returnWithinTimeoutMergesIntoTheSameSession() {
        foreground()
        val session = tracker.getSession()
        assertEquals(SessionState.STARTED, session.state)
        background()
        assertEquals(SessionState.MAY_BE_STOPPED, session.state)
        ShadowLooper.idleMainLooper(9, SECONDS)
        foreground()
        assertSame(session, tracker.getSession())
        assertEquals(SessionState.MERGED, session.state)
    }

    @Test
    fun backgroundPastTimeoutStopsTheSessionAndTheNextStartOpensANewOne() {
        foreground()
        val session = tracker.getSession()
        background()
        ShadowLooper.idleMainLooper(10, SECONDS)
        assertEquals(SessionState.STOPPED, session.state)
        assertFalse(tracker.isActive())
        foreground()
        assertEquals(session.id + 1, tracker.getSession().id)
        assertEquals(SessionState.STARTED, tracker.getSession().state)
    }
}
