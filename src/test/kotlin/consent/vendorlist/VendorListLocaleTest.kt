/*
 * Checks that the consent core, once started for the EU, fetches the vendor list in the device
 * language and fetches it again after an ACTION_LOCALE_CHANGED broadcast. Languages are read from
 * the log of requests the consent test server records.
 */
package consent.vendorlist

import android.content.Intent
import applies.Region
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import testing.ConsentServer
import testing.startWithConsentServer
import testing.waitUntil
import java.util.Locale

/** The consent core started from the start-up provider asks the vendor list again when the device's locale changes. */
@Config(instrumentedPackages = ["consent"])
@RunWith(RobolectricTestRunner::class)
class VendorListLocaleTest {

    @Test
    fun aLocaleChangeAsksTheVendorListInTheNewLanguage() {
        // The default locale is set before start-up, because the first request takes its language
        // from it.
        Locale.setDefault(Locale.ENGLISH)
        val module = startWithConsentServer(Region.EU)
        // Moving into the EU fetches the list in the device's language and stores it.
        waitUntil("list stored") { module.gdprStore.getVendorListRequestedLanguage().get() == "en" }
        assertEquals("en", ConsentServer.vendorListLanguages.last())

        Locale.setDefault(Locale.GERMAN)
        val app = RuntimeEnvironment.getApplication()
        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED).setPackage(app.packageName))
        // Delivers the broadcast, which is queued on the main looper.
        ShadowLooper.idleMainLooper()
        // Waits on the last requested language rather than the stored one, because only the
        // request shows that the new locale was used.
        waitUntil("list asked in German") { ConsentServer.vendorListLanguages.last() == "de" }
    }
}
