/*
 * Drives one activity through its lifecycle under Robolectric, with ActivityTrackerImpl registered
 * as the application's lifecycle callback, and checks what the tracker keeps at each stage.
 */
package activity.tracker

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ActivityTrackerImplTest {

    @Test
    fun tracksTheResumedActivityAndForgetsItWhenDestroyed() {
        val tracker = ActivityTrackerImpl()
        (RuntimeEnvironment.getApplication() as Application).registerActivityLifecycleCallbacks(tracker)
        // setup() runs create, start and resume, so the tracker sees a resumed activity and one
        // started activity.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), tracker.getResumedActivity())
        assertEquals(1, tracker.startedCount)

        // After pause and stop, the resumed activity is cleared and the started count drops to
        // zero. The current activity is kept until destroy.
        controller.pause().stop()
        assertNull(tracker.getResumedActivity())
        assertEquals(0, tracker.startedCount)
        assertSame(controller.get(), tracker.currentActivity)
        controller.destroy()
        assertNull(tracker.currentActivity)
    }
}
