/*
 * Tests the Unity lifecycle plugin and the session service. Before each test, the
 * LifecycleComponent factory's lazy fields are reset through reflection and the SDK initializer's
 * once-per-process flag is cleared, so loading the modules builds a component for this test's
 * application; the earlier component is put back afterwards. An activity controller is moved
 * between foreground and background while the test waits for the plugin's application and session
 * state messages. Task removal on the service is checked against whether an activity is still
 * alive.
 */
package com.lorrafen.lifecycle

import android.app.Activity
import app.lifecycle.di.LifecycleComponent
import com.lorrafen.lifecycle.session.SessionService
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.SECONDS
import modules.ModulesLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionState
import util.coroutine.LazyValue2

@RunWith(RobolectricTestRunner::class)
class LifecyclePluginTest {
    /**
     * Written from the Unity thread and read by the test, hence a thread-safe list.
     */
    private val received = CopyOnWriteArrayList<String>()
    /**
     * One controller per test, so later foreground calls restart the same activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java)

    /**
     * Reflective handles on LazyValue2's private fields: start() clears value and replaces
     * creator, so the next access can build a new component through the lambda.
     */
    private val value = LazyValue2::class.java.getDeclaredField("value").apply { isAccessible = true }
    private val creator = LazyValue2::class.java.getDeclaredField("creator").apply { isAccessible = true }
    /**
     * Read when the test instance is created, before start() clears the field, so that stop() can
     * restore it.
     */
    private val earlier = value.get(LifecycleComponent.FACTORY)

    /**
     * Robolectric gives each test a new application while the SDK's singletons live on: the
     * provider's start runs with a lifecycle component of this test's own, and the earlier one
     * comes back after it for the other tests.
     */
    @Before
    fun start() {
        value.set(LifecycleComponent.FACTORY, null)
        // The creator builds a fresh LifecycleComponent from the di it is given.
        creator.set(LifecycleComponent.FACTORY, { di: LifecycleComponent.LifecycleDi -> LifecycleComponent(di) })
        // SdkInitializer starts once a process: this test's start runs it again.
        app.startup.SdkInitializer::class.java.getDeclaredField("initialized").apply { isAccessible = true }.setBoolean(null, false)
        ModulesLoader.init(RuntimeEnvironment.getApplication())
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
        // Runs whatever the init calls posted to the main looper.
        ShadowLooper.idleMainLooper()
    }

    @After
    fun stop() {
        // Nothing is restored when no component existed before this test.
        if (earlier != null) value.set(LifecycleComponent.FACTORY, earlier)
    }

    /**
     * The first foreground call runs setup; later calls restart and resume the stopped activity.
     */
    private var created = false

    private fun foreground() {
        if (created) activity.restart().resume() else activity.setup()
        created = true
        ShadowLooper.idleMainLooper()
    }

    private fun background() {
        activity.pause().stop()
        ShadowLooper.idleMainLooper()
    }

    /** Waits for the plugin's collectors (on the Unity thread) to post [message] to the game. */
    private fun awaitMessage(message: String) {
        val deadline = System.currentTimeMillis() + 5000
        // A 5 s wall-clock bound; each round drains the main looper and then sleeps, giving the
        // Unity thread time to post.
        while (message !in received && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        // The assertion message shows both the expected message and everything that arrived.
        assertTrue("$message in $received", message in received)
    }

    @Test
    fun pluginSendsApplicationAndSessionStatesAndTheCurrentSessionId() {
        LifecyclePlugin.LifecycleInit()
        // Before any activity exists, the session is reported as stopped, with the current id read
        // at the same moment.
        awaitMessage("ELSessionStateChanged {\"id\":${LifecyclePlugin.GetCurrentSessionId()},\"state\":\"stopped\"}")

        foreground()
        // Read after the first foreground call, once a session has started; the same id is
        // expected through may_stop, merged and stopped.
        val id = LifecyclePlugin.GetCurrentSessionId()
        awaitMessage("ELApplicationStateChanged {\"state\":\"foreground\"}")
        awaitMessage("ELSessionStateChanged {\"id\":$id,\"state\":\"started\"}")
        background()
        awaitMessage("ELApplicationStateChanged {\"state\":\"background\"}")
        // Only changes are sent: the first is the move to the foreground.
        assertEquals("ELApplicationStateChanged {\"state\":\"foreground\"}", received.first { it.startsWith("ELApp") })
        // Going to the background first reports may_stop; coming back to the foreground in time
        // merges into the same session.
        awaitMessage("ELSessionStateChanged {\"id\":$id,\"state\":\"may_stop\"}")
        foreground()
        awaitMessage("ELSessionStateChanged {\"id\":$id,\"state\":\"merged\"}")
        background()
        // Idling through 10 s of looper time lets the delay before a session stops run out.
        ShadowLooper.idleMainLooper(10, SECONDS)
        awaitMessage("ELSessionStateChanged {\"id\":$id,\"state\":\"stopped\"}")
    }

    @Test
    fun removingTheTaskStopsTheSessionOnlyWhenNoActivityIsLeft() {
        // Created directly rather than started by the app, so that onTaskRemoved can be called by
        // hand.
        val service = Robolectric.buildService(SessionService::class.java).create().get()
        val sessions = LifecycleComponent.get().applicationTracker

        foreground()
        // While an activity is resumed, the session stays STARTED.
        service.onTaskRemoved(null)
        assertEquals(SessionState.STARTED, sessions.getSession().state)

        background()
        // Only after the activity is destroyed does task removal stop the session.
        activity.destroy()
        service.onTaskRemoved(null)
        assertEquals(SessionState.STOPPED, sessions.getSession().state)
    }
}
