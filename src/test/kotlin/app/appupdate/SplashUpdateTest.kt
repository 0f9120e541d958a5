/*
 * Checks the in-app update offered from the splash screen, with Play offering an update and the
 * remote config asking for a flexible one. The consent endpoints point at a local server, and the
 * test waits until AppUpdate holds the config's update state. It then accepts consent on the
 * splash and expects the game's activity to start with exactly one update flow begun.
 */
package app.appupdate

import android.content.Intent
import app.consent.viewmodel.ConsentViewModelHolder
import com.google.android.play.core.appupdate.PlayUpdates
import com.lorrafen.appupdate.unity.AppUpdatePlugin
import com.lorrafen.hidden.spots.R
import com.lorrafen.template.SplashActivity
import com.lorrafen.template.TemplateActivity
import consent.ConsentModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.ConsentServer
import testing.awaitScreen
import testing.click
import testing.waitUntil
import testing.withConfig
import updatestate.AppUpdateState

/** The in-app update from the start: Play offers one, the config asks for flexible updates; the splash offers it once the consent flow is over. */
@RunWith(RobolectricTestRunner::class)
class SplashUpdateTest {

    @Test
    fun anUpdateOfferedAtTheSplashDownloadsAndIsReadyToInstall() {
        ConsentModule.appliesUrl = ConsentServer.server.url("").toString().trimEnd('/')
        ConsentModule.vendorListUrl = ConsentModule.appliesUrl
        // All three consent endpoints share the local server's base URL, with the trailing slash
        // trimmed.
        ConsentModule.syncUrl = ConsentModule.appliesUrl
        PlayUpdates.INSTANCE.setUpdateAvailable(2)
        withConfig("""{"extended_params":{"v":1},"app_update":{"type":2,"count":1}}""") {
            val state = AppUpdate::class.java.getDeclaredField("updateState").apply { isAccessible = true }
            // The JSON's type 2 with count 1 must show up as FLEXIBLE with 1, and this is awaited
            // before the splash is built.
            waitUntil("update config applied") { state.get(AppUpdate.get()) == AppUpdateState(AppUpdateState.UpdateType.FLEXIBLE, 1) }

            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
            splash.get().awaitScreen<ConsentViewModelHolder>().click(R.id.positiveAction)
            var next: Intent? = null
            // nextStartedActivity removes the intent it returns, so the first non-null one is kept
            // rather than polled again.
            waitUntil("the game's activity is started") { next = next ?: shadowOf(splash.get()).nextStartedActivity; next != null }
            assertEquals(TemplateActivity::class.java.name, next!!.component!!.className)
            assertEquals(1, PlayUpdates.INSTANCE.flowsStarted())
            assertFalse(AppUpdatePlugin.IsUpdateReadyToInstall())

            PlayUpdates.INSTANCE.downloadCompletes()
            assertTrue(AppUpdatePlugin.IsUpdateReadyToInstall())
        }
    }
}
