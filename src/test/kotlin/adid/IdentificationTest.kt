/*
 * Checks the identification hub through its plugin's static calls under Robolectric. The app id is
 * read from manifest metadata. The euid makes a round trip, and the installation id appears only
 * after Firebase collection is enabled. A second test checks that a stored euid survives a new
 * storage instance.
 */
package adid

import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import app.identity.IdentitySettings
import com.lorrafen.identification.unity.IdentificationPlugin
import euid.EuidStorageImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IdentificationTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pluginAnswersTheIdsOfTheHub() {
        val info = app.packageManager.getPackageInfo(app.packageName, 0)
        // The hub reads the app id from this metadata key, so the package carrying it must be
        // installed before getOrCreate builds the hub.
        info.applicationInfo!!.metaData = Bundle().apply { putString("com.lorrafen.EasyAppId", "app-42") }
        shadowOf(app.packageManager).installPackage(info)
        IdentificationHub.getOrCreate(app)

        assertEquals("app-42", IdentificationPlugin.GetEasyAppId())
        IdentificationPlugin.SetEuid("euid-1")
        assertEquals("euid-1", IdentificationPlugin.GetEuid())
        // Before consent grants Firebase the installation id is empty; once granted it is fetched.
        assertEquals("", IdentificationPlugin.GetInstallationId())
        IdentificationHub.getInstance().setFirebaseCollection(true)
        // The installation id arrives asynchronously, so the test polls every 20 ms for up to 5
        // seconds instead of asserting at once.
        val deadline = System.currentTimeMillis() + 5000
        while (IdentificationPlugin.GetInstallationId().isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertNotEquals("", IdentificationPlugin.GetInstallationId())
    }

    @Test
    fun euidPersistsAcrossInstancesAndIgnoresEmptyValues() {
        EuidStorageImpl(IdentitySettings(app)).euid = "kept"
        val other = EuidStorageImpl(IdentitySettings(app))
        // An empty value is ignored, so the euid written through the first instance still reads
        // back through the second.
        other.euid = ""
        assertEquals("kept", other.euid)
    }
}
