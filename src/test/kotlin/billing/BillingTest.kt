/*
 * Runs the billing plugin against the PlayStore class, a local receipt validator and a freshly
 * generated RSA key pair. Results are read from the messages the plugin sends back through the
 * Unity message handler and from the manager's stored state. Setup makes Rx IO work run on the
 * calling thread and collects undelivered Rx errors. It also points both validator URLs at the
 * local server, starts lifecycle tracking and initialises the Unity plugin. Each test then calls
 * init to start the store. Teardown waits for pending reports, clears the manager and the store,
 * and resets Rx.
 */
package billing

import activity.tracker.ActivityTrackerImpl
import android.util.Base64
import app.lifecycle.di.LifecycleComponent
import com.android.billingclient.api.PlayStore
import com.android.billingclient.api.Purchase
import com.lorrafen.billing.unity.BillingPlugin
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayerActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import reporting.ReportApi
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private val received = mutableListOf<String>()
    /**
     * A new 1024-bit RSA pair acts as the store's signing key. Its public half, Base64 without
     * line breaks, goes to the plugin as appKey, so signatures made with the private half verify.
     */
    private val playKey: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
    private val appKey = Base64.encodeToString(playKey.public.encoded, Base64.NO_WRAP)
    private val rxErrors = mutableListOf<Throwable>()

    /** The receipt validator, on this machine; answers [validatorStatus]. */
    private val validator = MockWebServer()
    /**
     * A test sets this to 500 before init to make the validator refuse.
     */
    private var validatorStatus = 200

    @Before
    fun start() {
        // Trampoline runs IO-scheduled work on the calling thread, so that work finishes before
        // the call that scheduled it returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // Errors that reach no subscriber are collected here under the list's lock, since the
        // refused-receipt test polls this list.
        RxJavaPlugins.setErrorHandler { synchronized(rxErrors) { rxErrors += it } }
        validator.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(validatorStatus)
        }
        ReportApi.testValidatorUrl = validator.url("/validator").toString()
        // Both URLs point at the local server, so whichever one the reporter uses reaches this
        // validator.
        ReportApi.productionValidatorUrl = ReportApi.testValidatorUrl
        // The start-up provider's work (Robolectric does not run it here): the lifecycle component.
        modules.ModulesLoader.init(org.robolectric.RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()
        // The lifecycle component outlives Robolectric's per-test application: it hears the start directly.
        (LifecycleComponent.get().activityTracker as ActivityTrackerImpl).onActivityStarted(activity)
        UnityPlugin.UnityInit("{}", JavaMessageHandler { name, data -> received += "$name $data" })
    }

    @After
    fun stop() {
        // Reports still on their way finish before the validator goes.
        if (validatorStatus == 200 && BillingManager.instance != null) awaitHistory(sent = true)
        // The manager is a static instance, so clearing it keeps one test's manager out of the
        // next.
        BillingManager.instance = null
        PlayStore.reset()
        RxJavaPlugins.reset()
        validator.shutdown()
    }

    private fun init() {
        // coins is registered as consumable and vip as a subscription; idling the main looper runs
        // the work that init posted.
        BillingPlugin.EasyStoreInit("{\"appKey\":\"$appKey\",\"consumable\":[\"coins\"],\"subs\":[\"vip\"]}")
        ShadowLooper.idleMainLooper()
    }

    private fun purchase(token: String, key: KeyPair = playKey): Purchase {
        // A purchase in Play's JSON format, unacknowledged, with productId coins. The token also
        // forms the order id GPA.<token>, which tests search for in messages.
        val json = "{\"orderId\":\"GPA.$token\",\"packageName\":\"p\",\"productId\":\"coins\"," +
            "\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"$token\",\"acknowledged\":false}"
        // SHA1withRSA over the exact JSON bytes, Base64 without wrapping; a different private key
        // produces a signature that fails against appKey.
        val signature = Signature.getInstance("SHA1withRSA").run {
            initSign(key.private)
            update(json.toByteArray())
            Base64.encodeToString(sign(), Base64.NO_WRAP)
        }
        return Purchase(json, signature)
    }

    @Test
    fun storeLoadsProductsAndBuyingEndsUnpaid() {
        init()
        BillingPlugin.EasyStoreLoad("{\"productIds\":[\"coins\",\"vip\"]}")
        // With an empty offer token the purchase never completes, and the plugin reports
        // ESBuyFailed and a failed transaction with error code 1.
        BillingPlugin.EasyStoreBuy("{\"productId\":\"coins\",\"offerToken\":\"\"}")
        ShadowLooper.idleMainLooper()

        // With no purchases, the restore run at start-up finishes with an empty list.
        assertTrue(received.contains("ESUpdateTransactionsFinished {\"purchases\":[]}"))
        assertTrue(received.any { it.startsWith("ESProductsRequestFinished") && "\"vip\"" in it && "\"coins\"" in it })
        assertTrue(received.contains("ESBuyFailed {}"))
        assertTrue(received.any { it.startsWith("ESPaymentTransactionFailed") && "\"errorCode\":\"1\"" in it })
        assertEquals("5.2.0-main", BillingPlugin.GetModuleVersion())
    }

    @Test
    fun ownPurchaseIsValidatedAcknowledgedStoredAndConsumed() {
        // Added before init, so the restore that init triggers finds the purchase.
        PlayStore.addPurchase("inapp", purchase("t1"))
        init()

        assertTrue(PlayStore.isAcknowledged("t1"))
        val stored = BillingManager.instance!!.environment.settings.purchasesState.value!!
        assertEquals(listOf("t1"), stored.map { it.purchaseToken })
        assertTrue(received.any { it.startsWith("ESUpdateTransactionsFinished") && "GPA.t1" in it })

        // Consuming coins removes the purchase from stored state.
        BillingPlugin.EasyStoreConsume("{\"productId\":\"coins\"}")
        ShadowLooper.idleMainLooper()
        assertTrue(BillingManager.instance!!.environment.settings.purchasesState.value!!.isEmpty())
    }

    @Test
    fun purchaseSignedWithAnotherKeyIsRefused() {
        val otherKey = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        PlayStore.addPurchase("inapp", purchase("t2", otherKey))
        init()

        // The signature made with the other key is refused: nothing is acknowledged and nothing is
        // stored.
        assertFalse(PlayStore.isAcknowledged("t2"))
        assertTrue(BillingManager.instance!!.environment.settings.purchasesState.value!!.isEmpty())
    }

    @Test
    fun lostConnectionIsRetriedAndPurchasesRestoredAgain() {
        init()
        // Added after init, so only the restore after reconnecting can find this purchase.
        PlayStore.addPurchase("inapp", purchase("t3"))
        PlayStore.disconnectAll()
        ShadowLooper.idleMainLooper()

        // One live connection after the drop shows a single reconnect, and the acknowledged t3
        // shows purchases were restored again.
        assertEquals(1, PlayStore.connections())
        assertTrue(PlayStore.isAcknowledged("t3"))
    }

    /**
     * Stored receipt history; these tests read each entry's consumable flag as its sent mark.
     */
    private fun history() = BillingManager.instance!!.environment.settings.historyState.value!!

    /**
     * Polls every 20 ms for up to 5 s until every entry's flag equals sent. On timeout it returns
     * without failing and leaves the check to the assertions.
     */
    private fun awaitHistory(sent: Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (history().any { it.consumable != sent } && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun receiptIsReportedToTheValidatorAndSavedAsSent() {
        PlayStore.addPurchase("inapp", purchase("t4"))
        init()

        // Waits up to 5 s for the report; the non-null assertion fails the test if none arrives.
        val request = validator.takeRequest(5, TimeUnit.SECONDS)!!
        val body = request.body.readUtf8()
        assertEquals("POST", request.method)
        assertTrue("\"purchaseToken\":\"t4\"" in body && "\"signature\"" in body && "\"os_name\":\"android\"" in body)
        awaitHistory(sent = true)
        assertEquals(listOf(true), history().map { it.consumable })
    }

    @Test
    fun receiptRefusedByTheValidatorStaysUnsent() {
        validatorStatus = 500
        PlayStore.addPurchase("inapp", purchase("t5"))
        init()

        validator.takeRequest(5, TimeUnit.SECONDS)!!
        val end = System.currentTimeMillis() + 5000
        // Polls up to 5 s for the error raised by the refused report. It arrives through the Rx
        // error handler, possibly wrapped, so the assertion reads the cause's message first.
        while (synchronized(rxErrors) { rxErrors.isEmpty() } && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals("Unsaved request", synchronized(rxErrors) { rxErrors.single().cause?.message ?: rxErrors.single().message })
        // The refused receipt keeps its flag false, so it still counts as unsent.
        assertEquals(listOf(false), history().map { it.consumable })
    }
}
