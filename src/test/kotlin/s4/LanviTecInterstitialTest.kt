/*
 * Checks the cross-promo interstitial end to end under Robolectric. The modules start on a
 * validated network, and the test waits for the facade controller to have an active session and a
 * network. It then wraps a one-off interstitial campaign's BannerView in a LanviTecInterstitial.
 * Showing it must start LanviTecActivity and mark it showing, and the banner's shown-then-closed
 * notices must leave it closed and no longer showing.
 */
package s4

import ads.model.AdImpressionBase
import ads.model.StringImpressionId
import android.app.Activity
import banner.BannerView
import campaign.CampaignType
import campaign.InterstitialCampaignInfo
import com.lorrafen.ads.AdFormat
import com.lorrafen.ads.AdNetwork
import com.lorrafen.lanvitec.ui.LanviTecActivity
import ixlador.LanviTecFacade
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import services2.ServiceHolder
import storage.CacheStorage
import testing.onValidatedNetwork
import testing.waitUntil

/** The cross promo as the ads' interstitial: its show opens the promo screen, and the promo's close closes the interstitial. */
@RunWith(RobolectricTestRunner::class)
class LanviTecInterstitialTest {

    @Test
    fun showOpensThePromoAndItsCloseEndsTheInterstitial() {
        val app = RuntimeEnvironment.getApplication()
        onValidatedNetwork()
        modules.ModulesLoader.init(app)
        // Runs the work that module start-up posted to the main thread before the controller is
        // read.
        ShadowLooper.idleMainLooper()
        val controller = (LanviTecFacade.FACTORY.getInstance() as LanviTecFacade).controller
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The promo is built only once the controller's session is live and its time provider sees
        // a network.
        waitUntil("session active") { controller.sessionTracker.isActive() && controller.timeProvider.isNetworkAvailable }

        val campaign = object : InterstitialCampaignInfo {
            override val id = "i1"
            override val weight: Int? = null
            override val appPackageName = "com.example.i1"
            override val clickUrl = "https://t.example.com/c"
            override val impressionUrl = "https://t.example.com/i"
            override val type = CampaignType.INTERSTITIAL
        }
        val storage = CacheStorage(app)
        val promo = BannerView(campaign, ServiceHolder(campaign, storage), storage, controller)
        val ad = AdImpressionBase(AdFormat.INTERSTITIAL, StringImpressionId("x1"), 0.0, 0L, 0L, AdNetwork.LanviTec)
        val interstitial = LanviTecInterstitial(ad, LanviTecEventListener(), promo)

        assertTrue(interstitial.show(activity, "level_end"))
        // nextStartedActivity takes the next intent the activity started, so this checks the first
        // launch that show made.
        assertEquals(LanviTecActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(interstitial.isShowing2)
        promo.notifyShown()
        // The shown notice goes first; the close that follows must end the interstitial.
        promo.notifyClosed()
        assertTrue(interstitial.isClosed && !interstitial.isShowing2)
    }
}
