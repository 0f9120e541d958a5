/*
 * Runs the consent servers in-process and starts the modules against them. ConsentServer's
 * dispatcher answers the region, vendor-list and sync endpoints from mutable fields that a test
 * sets beforehand, and records what it was asked. startWithConsentServer points ConsentModule's
 * three addresses at it, starts the modules through their content provider and waits until the
 * region answer lands. The remaining helpers open the consent activity and find, wait for and
 * click the screen on its fragment container.
 */
package testing

import app.consent7.ConsentState as EasyConsentState
import applies.Region
import com.lorrafen.modules.ModulesInitializer
import consent.ConsentModule
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper

/**
 * The consent servers on this machine: the region (applies) answer is [region], the vendor list
 * [VENDOR_LIST] (asked in [vendorListLanguages]; [vendorListAnswer] other than 200 fails it); the sync
 * server answers [syncAnswer] and keeps what it was sent in [syncRequests].
 */
object ConsentServer {
    /**
     * These fields are volatile because the test thread writes them while MockWebServer's
     * dispatcher thread reads them.
     */
    @Volatile
    var region: Region = Region.OTHER

    @Volatile
    var syncAnswer: Int = 200

    @Volatile
    var vendorListAnswer: Int = 200

    /**
     * Blocking queues are used because requests arrive on the server's thread; a test can take
     * from them.
     */
    val syncRequests = java.util.concurrent.LinkedBlockingQueue<RecordedRequest>()

    /** The languages the vendor list was asked in, in order. */
    val vendorListLanguages = java.util.concurrent.LinkedBlockingQueue<String>()

    /** Two purposes in one stack; vendor 1 asks consent for both; one special purpose and one feature. */
    const val VENDOR_LIST = """{"gvlSpecificationVersion":3,"vendorListVersion":7,"tcfPolicyVersion":5,
        "purposes":{"1":{"id":1,"name":"Store","description":"d","illustrations":[]},
          "2":{"id":2,"name":"Ads","description":"d","illustrations":[]}},
        "specialPurposes":{"2":{"id":2,"name":"Delivery","description":"d","illustrations":[]}},
        "features":{"1":{"id":1,"name":"Match","description":"d","illustrations":[]}},
        "stacks":{"42":{"id":42,"name":"Ads stack","description":"d","purposes":[2]}},
        "vendors":{"1":{"id":1,"name":"One","purposes":[1,2],"specialPurposes":[2],"cookieMaxAgeSeconds":86400,
          "urls":[{"privacy":"https://one.example"}]}}}"""

    val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Branches are tried in order, so a failing vendor-list answer is chosen before the
            // success branch; that response neither returns the list nor records a language.
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.startsWith("/api/v3/applies") ->
                    MockResponse().setHeader("X-Easy-Applies", region.code).setHeader("X-Easy-Vendor-List-Version", 7)
                request.path!!.startsWith("/api/v3/vendor_list") && vendorListAnswer != 200 ->
                    MockResponse().setResponseCode(vendorListAnswer)
                request.path!!.startsWith("/api/v3/vendor_list") ->
                    MockResponse().setBody(VENDOR_LIST).also { vendorListLanguages.add(request.getHeader("Accept-Language")!!) }
                // Every sync request is recorded, whatever code syncAnswer makes it return.
                request.path!!.startsWith("/api/v3/sync") -> MockResponse().setResponseCode(syncAnswer).also { syncRequests.add(request) }
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
}

/** Starts the modules as the start-up provider does, with the consent servers on this machine answering [region]. */
fun startWithConsentServer(region: Region = Region.OTHER): ConsentModule {
    onValidatedNetwork()
    ConsentServer.region = region
    // server.url("") ends in a slash, which is trimmed so the base carries none; all three
    // endpoints share this base.
    ConsentModule.appliesUrl = ConsentServer.server.url("").toString().trimEnd('/')
    ConsentModule.vendorListUrl = ConsentModule.appliesUrl
    ConsentModule.syncUrl = ConsentModule.appliesUrl
    // Creating ModulesInitializer runs the module start-up, and idling the looper runs what it
    // posted.
    Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
    ShadowLooper.idleMainLooper()
    val module = ConsentModule.getInstance()
    // A refresh asked while the start's own one runs is dropped: ask until the answer lands.
    waitUntil("region $region") { module.appliesProvider.refresh(); module.appliesProvider.region == region }
    return module
}

/** An EU player who has agreed to the terms: the consent flow opens at the ads page. */
fun startEuAdsPage(): Pair<ConsentModule, com.lorrafen.consent2.ui.consent.ConsentActivity> {
    val module = startWithConsentServer(Region.EU)
    // Accepted terms are set before the flow opens, so the flow starts at the ads page.
    module.easyConsent.setConsentState(EasyConsentState.ACCEPTED)
    return module to startConsentFlow()
}

/** The consent flow as the splash starts it: the consent activity with no screen. */
fun startConsentFlow(): com.lorrafen.consent2.ui.consent.ConsentActivity =
    Robolectric.buildActivity(com.lorrafen.consent2.ui.consent.ConsentActivity::class.java).setup().get()

/** The screen shown on top of the consent activity's container. */
fun androidx.fragment.app.FragmentActivity.topScreen(): androidx.fragment.app.Fragment? =
    supportFragmentManager.findFragmentById(com.lorrafen.hidden.spots.R.id.fragmentContainer)

/** Waits until [T] is the resumed screen on top. */
inline fun <reified T : androidx.fragment.app.Fragment> androidx.fragment.app.FragmentActivity.awaitScreen(): T {
    // The failure message names the screen that is on top at the time.
    waitUntil("screen ${T::class.simpleName}, shown: ${topScreen()}") { topScreen() is T && topScreen()!!.isResumed }
    return topScreen() as T
}

/** Clicks the view [id] of this screen. */
fun androidx.fragment.app.Fragment.click(id: Int) = requireView().findViewById<android.view.View>(id)!!.performClick()
