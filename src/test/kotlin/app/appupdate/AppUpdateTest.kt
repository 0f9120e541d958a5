/*
 * Checks AppUpdate's flexible flow with Play's update state set by hand and a launcher that
 * launches nothing. The test brings the network up and feeds an update config through AppUpdate's
 * private applyConfig, as the config flow would. It then asks for the update with and without one
 * on offer, and follows download and install through AppUpdatePlugin.
 */
package app.appupdate

import android.net.NetworkCapabilities
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.google.android.play.core.appupdate.PlayUpdates
import com.lorrafen.appupdate.unity.AppUpdatePlugin
import config3.Config
import connection.ConnectionManager
import updatestate.AppUpdateState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Play's update screen; the stand-in store starts the flow itself. */
    private val launcher = object : ActivityResultLauncher<IntentSenderRequest>() {
        override val contract: ActivityResultContract<IntentSenderRequest, *> = ActivityResultContracts.StartIntentSenderForResult()
        override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) = Unit
        override fun unregister() = Unit
    }

    /**
     * runBlocking lets the body call suspending functions, blocking the test thread until each one
     * finishes.
     */
    @Test
    fun flexibleUpdateIsOfferedOnlyWhenPlayHasOneAndInstallsOnceDownloaded() = runBlocking {
        // The network is up (also for a connection module an earlier test started).
        val connection = ConnectionManager.getOrCreate(app)
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // Changing the capabilities only affects later queries. Callbacks registered earlier are
        // told by the loop below, which falls back to a fresh network when none is active.
        shadowOf(connection.connectivityManager).setNetworkCapabilities(connection.connectivityManager.activeNetwork, wifi)
        shadowOf(connection.connectivityManager).networkCallbacks
            .forEach { it.onCapabilitiesChanged(connection.connectivityManager.activeNetwork ?: ShadowNetwork.newInstance(1), wifi) }
        Config.getOrCreate(app)
        val update = AppUpdate.getOrCreate(app)
        // The remote config's "app_update" section asks for flexible updates, shown at most twice
        // (delivered as the config flow does, whichever config an earlier test left).
        AppUpdate::class.java.getDeclaredMethod("applyConfig", AppUpdateState::class.java)
            .apply { isAccessible = true }
            .invoke(update, AppUpdateState(AppUpdateState.UpdateType.FLEXIBLE, 2))
        PlayUpdates.INSTANCE.setUpdateAvailable(0)

        // Play has no update: nothing is shown.
        assertFalse(update.startUpdate(launcher))

        PlayUpdates.INSTANCE.setUpdateAvailable(2)
        assertTrue(update.startUpdate(launcher))
        assertFalse(AppUpdatePlugin.IsUpdateReadyToInstall())
        // Installing before the download completes is refused.
        assertFalse(AppUpdatePlugin.InstallUpdate())

        PlayUpdates.INSTANCE.downloadCompletes()
        assertTrue(AppUpdatePlugin.IsUpdateReadyToInstall())
        assertTrue(AppUpdatePlugin.InstallUpdate())
        assertTrue(PlayUpdates.INSTANCE.isInstalled())
        // A second install after the first one succeeds is refused.
        assertFalse(AppUpdatePlugin.InstallUpdate())
    }
}
