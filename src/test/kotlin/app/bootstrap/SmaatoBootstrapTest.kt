/*
 * Checks two pieces of the Smaato SDK's core. The first is a DI container built from
 * SdkInitializer plus a logger registry, queried for named values and singletons. The second is
 * the lifecycle classes that relay activity and process events to observers. Each container call
 * builds a fresh DiConstructor, which lets the first test compare singletons both within and
 * across containers.
 */
package app.bootstrap

import android.app.Activity
import android.app.Application
import com.smaato.sdk.core.SdkConfiguration
import com.smaato.sdk.core.appconfigcheck.AppConfigChecker
import com.smaato.sdk.core.appconfigcheck.ExpectedManifestEntries
import com.smaato.sdk.core.di.DiConstructor
import com.smaato.sdk.core.di.DiRegistry
import com.smaato.sdk.core.lifecycle.ActivityLifecycle
import com.smaato.sdk.core.lifecycle.Lifecycle
import com.smaato.sdk.core.lifecycle.ProcessLifecycleOwner
import com.smaato.sdk.core.log.LogDomain
import com.smaato.sdk.core.log.Logger
import com.smaato.sdk.core.util.AppMetaData
import com.smaato.sdk.core.util.HeaderUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmaatoBootstrapTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private val logger = object : Logger {
        override fun error(domain: LogDomain, message: String, vararg args: Any?) {}
        // Discards all logging; only its identity matters, and the checker test compares it.
        override fun debug(domain: LogDomain, message: String, vararg args: Any?) {}
    }

    private fun container(httpsOnly: Boolean, logging: Boolean): DiConstructor {
        val entries = ExpectedManifestEntries()
        val core = DiRegistry.of(SdkInitializer(httpsOnly, logging, app, entries))
        // The factory returns the same logger object on every request.
        val log = DiRegistry.of { it.registerFactory(Logger::class.java) { logger } }
        return DiConstructor.create(core, log)
    }

    @Test
    fun bootstrapRegistersTheCoreBindingsByNameAndSingletonsStayOne() {
        val c = container(httpsOnly = true, logging = false)
        // Named Boolean bindings are read with java.lang.Boolean, the boxed class, since
        // Boolean::class.java in Kotlin is the primitive type.
        assertEquals(true, c.get("https_only", java.lang.Boolean::class.java))
        assertEquals(false, c.get("name_is_logging_enabled", java.lang.Boolean::class.java))
        assertSame(app, c.get(Application::class.java))
        // A named String binding; the test pins its exact URL value.
        assertEquals("https://soma.smaato.net/oapi/v6/ad", c.get("SOMA_API_URL", String::class.java))

        val checker = c.get(AppConfigChecker::class.java)
        // The checker holds the same AppMetaData instance the container hands out, along with the
        // registered logger.
        assertSame(c.get(AppMetaData::class.java), checker.appMetaData)
        assertSame(logger, checker.logger)
        assertSame(checker, c.get(AppConfigChecker::class.java))
        assertSame(c.get(HeaderUtils::class.java), c.get(HeaderUtils::class.java))
        assertSame(c.get(SdkConfiguration::class.java), c.get(SdkConfiguration::class.java))
        // Singletons are per container: a second container makes its own SdkConfiguration.
        assertNotSame(c.get(SdkConfiguration::class.java), container(true, false).get(SdkConfiguration::class.java))
    }

    @Test
    fun lifecycleConsumersCarryActivityAndProcessEventsToTheObservers() {
        val heard = mutableListOf<String>()
        ProcessLifecycleOwner(app).addListener(object : ProcessLifecycleOwner.Listener {
            override fun onFirstActivityStarted() { heard += "foreground" }
            override fun onLastActivityStopped() { heard += "background" }
        })
        // Not set up yet, so the observer is attached before onCreate runs.
        val controller = Robolectric.buildActivity(Activity::class.java)
        ActivityLifecycle(controller.get()).addObserver(object : Lifecycle.Observer {
            override fun onCreate(lifecycle: Lifecycle) { heard += "create" }
            override fun onStart(lifecycle: Lifecycle) { heard += "start" }
            override fun onResume(lifecycle: Lifecycle) { heard += "resume" }
            override fun onPause(lifecycle: Lifecycle) { heard += "pause" }
            override fun onStop(lifecycle: Lifecycle) { heard += "stop" }
            override fun onDestroy(lifecycle: Lifecycle) { heard += "destroy" }
        })
        controller.setup().pause().stop().destroy()
        // Within start and stop, the process listener hears the change before the activity
        // observer does: foreground precedes start, and background precedes stop.
        assertEquals(listOf("create", "foreground", "start", "resume", "pause", "background", "stop", "destroy"), heard)
    }
}
