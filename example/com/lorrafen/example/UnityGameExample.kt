/*
 * Runs the game's side of the integration under Robolectric. It makes the network look validated,
 * creates the modules' start-up provider and builds the Unity player activity, then calls the
 * plug-ins' static entry points feature by feature and prints each answer. Servers holds local
 * HTTP servers, and GameApplication points the modules at them before they start. Plug-in messages
 * reach the game through `game`, which records their names in `received`. Work runs on other
 * threads and in posted tasks, so steps poll with deadlines, idle the main looper and wait on the
 * Unity executor before reading results. Each server is shut down only after its last use.
 */
package com.lorrafen.example

import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.lorrafen.ads.AdsManager
import com.lorrafen.abtest.unity.AbTestPlugin
import com.lorrafen.config.unity.ConfigPlugin
import com.lorrafen.consent2.unity.ConsentPlugin
import consent.ConsentModule
import com.lorrafen.web.utils.HostUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.lorrafen.identification.unity.IdentificationPlugin
import com.lorrafen.billing.unity.BillingPlugin
import com.lorrafen.lanvitec.ui.LanviTecActivity
import com.lorrafen.lanvitec.unity.LanviTecPlugin
import com.lorrafen.lifecycle.unity.LifecyclePlugin
import playable.PlayableJsBridge
import com.lorrafen.modules.ModulesInitializer
import com.lorrafen.modules.unity.UnityPlugin
import com.lorrafen.rate.ui.RateActivity
import com.lorrafen.appupdate.unity.AppUpdatePlugin
import com.lorrafen.rate.unity.RateDialogPlugin
import com.lorrafen.stability.unity.StabilityPlugin
import com.lorrafen.unity.UnityDispatchers
import com.lorrafen.unity.JavaMessageHandler
import com.lorrafen.unity.RateUsHelper
import com.lorrafen.wrappers.ZendeskUtils
import com.lorrafen.wrappers.EasyUtils
import com.lorrafen.core.CoreUnityUtils
import com.lorrafen.edm.AppUtils
import com.lorrafen.edm.RamUtils
import com.lorrafen.edm.CpuUtils
import com.lorrafen.edm.CrashlyticsUtils
import com.unity3d.player.UnityPlayerActivity
import com.lorrafen.unity.UnityUtils
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.awaitScreen
import testing.click
import zendesk.support.SupportScreen

/**
 * Plays the Unity game's part: Robolectric starts the app from the manifest as Android would
 * (the shell's application, which starts every module and the ads manager; its start-up provider is
 * created here, since Robolectric leaves providers to the caller), the game's activity starts, and
 * the game's C# scripts call the plug-ins' static methods. Prints what the game receives.
 */
@Config(application = UnityGameExample.GameApplication::class)
@RunWith(RobolectricTestRunner::class)
class UnityGameExample {
    /**
     * Message names in arrival order, duplicates kept; the config wait below polls this list for
     * "EConfigReceived".
     */
    private val received = mutableListOf<String>()
    /**
     * The handler given to UnityInit: every message the plug-ins send back appends its name to
     * `received` and prints name and payload, on whichever thread delivers it.
     */
    private val game = JavaMessageHandler { name, data -> received += name; println("game received $name $data") }

    /** The servers the game talks to, on this machine. */
    object Servers {
        // The cross-promo assets.
        val promo = MockWebServer().apply {
            // Answers every request, whatever its path, with a 200 whose body echoes the path, so
            // any asset URL the promo campaign names can be fetched.
            dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = MockResponse().setBody("asset ${request.path}")
            }
        }
        // The config server: the config (its answer takes a moment, as over a real network) and the
        // cross-promo config, one rewarded playable whose assets come from the promo server.
        val config = MockWebServer().apply {
            // Reading promo.port starts the promo server. Object properties initialise in
            // declaration order, so `promo` already exists here and its address can go into the
            // campaign.
            val promoHost = "http://127.0.0.1:${promo.port}"
            dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
                // Matches the whole request path, query included. "/config" answers after a
                // one-second header delay, "/lanvitec" returns a rewarded section with campaign
                // "r1" built by testing.playableCampaign, and any other path gets a 404.
                override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = when (request.path) {
                    "/config" -> MockResponse().setHeadersDelay(1, TimeUnit.SECONDS).setBody("{\"ab_groups\":[{\"name\":\"ab_waterfall\",\"group\":\"b\"}],\"extended_params\":{\"level_cap\":40}}")
                    "/lanvitec" -> MockResponse().setBody("""{"rewarded":{"enabled":1,"campaigns":[${testing.playableCampaign("r1", promoHost)}]}}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    /** The shell's application with the game's servers (config, consent: the player is in the EU) set before its modules start. */
    class GameApplication : com.lorrafen.template.TemplateApplication() {
        /**
         * Runs while Robolectric constructs the application, after the base constructor and before
         * onCreate, so every host is in place when the modules start.
         */
        init {
            HostUtils.host = Servers.config.url("").toString().trimEnd('/')
            testing.ConsentServer.region = applies.Region.EU
            ConsentModule.appliesUrl = testing.ConsentServer.server.url("").toString().trimEnd('/')
            // All three consent endpoints share the one consent server's base URL.
            ConsentModule.vendorListUrl = ConsentModule.appliesUrl
            ConsentModule.syncUrl = ConsentModule.appliesUrl
        }
    }

    @Test
    fun play() {
        // The device is on a validated network.
        val app = RuntimeEnvironment.getApplication()
        // Both capabilities go on the active network's shadow, so code reading the active
        // network's capabilities sees internet access that has been validated.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Local handles kept so each server can be shut down at its own point below; the consent
        // server stays up until the splash's consent flow is done.
        val configServer = Servers.config
        val consentServer = testing.ConsentServer.server
        val promoServer = Servers.promo
        // Robolectric does not create manifest content providers, so the modules' initializer is
        // created by hand; idling the main looper then runs what its start posted.
        Robolectric.buildContentProvider(ModulesInitializer::class.java).create()
        ShadowLooper.idleMainLooper()
        // setup() takes the activity through create, start, resume and visible, so it is resumed
        // and in front when plug-ins start screens over it.
        val player = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val activity = player.get()

        // Hands `game` to the plug-ins, along with the options JSON {"logs":true}, before any
        // other plug-in call.
        UnityPlugin.UnityInit("{\"logs\":true}", game)
        // Remote config: the game hears of each update and receives the config's extended params.
        ConfigPlugin.ConfigInit()
        // Waits at most 10 s for "EConfigReceived". The server holds its headers for one second,
        // and idling the main looper every 20 ms runs the callbacks posted there. If the deadline
        // passes, the test carries on without the message.
        val deadline = System.currentTimeMillis() + 10_000
        while ("EConfigReceived" !in received && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        // Consent: the game listens for consent changes and delete requests, reads the region and
        // sends an event with the consent params. The player accepts in the consent screen, then
        // asks in the privacy settings to delete their data; the game deletes it and says so.
        ConsentPlugin.ConsentInit()
        ConsentPlugin.SubscribeOnConsentChanges()
        ConsentPlugin.SubscribeOnDeleteUserData()
        // Blocks until the consent server records a request or 10 s pass, returning null on
        // timeout; the 200 ms sleep then gives the answer time to be handled before the region is
        // read.
        consentServer.takeRequest(10, TimeUnit.SECONDS)
        Thread.sleep(200)
        println("GetApplies: ${ConsentPlugin.GetApplies()}")
        println("HasConsent: ${ConsentPlugin.HasConsent()}")
        // The player's acceptance is made directly on the module's GDPR consent rather than
        // through the screen.
        ConsentModule.getInstance().gdprConsent.updateConsent(gdprconsent.ConsentState.ACCEPTED)
        // Starts the deletion and keeps the returned completion; whether it finished is read only
        // after the game reports finishing.
        val deleted = ConsentModule.getInstance().consentManager.userDataController.deleteUserData()
        // get() blocks until the empty task has run on the Unity executor, which serves as a
        // barrier for work queued there earlier; idling the main looper then runs what that work
        // posted. The same pair recurs below.
        UnityDispatchers.executor.submit {}.get()
        ShadowLooper.idleMainLooper()
        println("HasConsent: ${ConsentPlugin.HasConsent()}")
        ConsentPlugin.SendEventWithConsentParams("level_start")
        ConsentPlugin.DeleteUserDataFinished()
        // blockingAwait gives true only if the deletion completed within one second, and false
        // otherwise; it is read after DeleteUserDataFinished.
        println("user data deleted: ${deleted.blockingAwait(1, TimeUnit.SECONDS)}")
        // The game opens the privacy settings: the consent screen starts over the game's activity.
        ConsentPlugin.ShowPrivacySettings()
        // nextStartedActivity removes the intent it returns from the shadow's queue, so each read
        // sees the next start; "nothing" means no activity was started.
        println("ShowPrivacySettings opens ${shadowOf(activity).nextStartedActivity?.getStringExtra(
            com.lorrafen.consent2.ui.consent.ConsentActivity.EXTRA_SCREEN) ?: "nothing"}")
        // The same read as a lambda, used once after each of the three calls below, so each print
        // shows the screen that call asked for.
        val consentScreen = { shadowOf(activity).nextStartedActivity?.getStringExtra(com.lorrafen.consent2.ui.consent.ConsentActivity.EXTRA_SCREEN) ?: "nothing" }
        ConsentPlugin.ShowPrivacyPreferences(); println("ShowPrivacyPreferences opens ${consentScreen()}")
        ConsentPlugin.ShowTerms(); println("ShowTerms opens ${consentScreen()}")
        ConsentPlugin.ShowPrivacyPolicy(); println("ShowPrivacyPolicy opens ${consentScreen()}")
        // A/B tests: the game receives the groups the config assigned; a group it applies is kept.
        AbTestPlugin.AbTestInit()
        // The group comes from the /config answer, where ab_waterfall is "b".
        println("GetAbTestGroup(ab_waterfall): ${AbTestPlugin.GetAbTestGroup("ab_waterfall")}")
        // ab_tutorial is not in the config; the group applied here is read straight back.
        AbTestPlugin.ApplyAbGroup("ab_tutorial", "short")
        println("GetAbTestGroup(ab_tutorial): ${AbTestPlugin.GetAbTestGroup("ab_tutorial")}")
        // Gives work started by the apply time to run on other threads and on the main looper
        // before sessions start.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        // Sessions: the game listens, then goes to the background and back within the timeout.
        LifecyclePlugin.LifecycleInit()
        Thread.sleep(200)
        println("GetCurrentSessionId: ${LifecyclePlugin.GetCurrentSessionId()}")
        // The activity goes to the background. idleMainLooper(5 s) advances the main looper's
        // clock five seconds, running tasks due in that time, before the activity comes back.
        player.pause().stop()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        player.restart().resume()
        ShadowLooper.idleMainLooper()
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        println("GetModuleVersion: ${UnityPlugin.GetModuleVersion()}")
        UnityPlugin.HideStatusBar()
        UnityPlugin.ShowStatusBar()
        println("getStreamVolume(music): ${UnityPlugin.getStreamVolume(AudioManager.STREAM_MUSIC)}")
        println("GetModuleStream: ${UnityPlugin.GetModuleStream()}, GetFeatures: ${UnityPlugin.GetFeatures().toList()}, isStreamMute(music): ${UnityPlugin.isStreamMute(AudioManager.STREAM_MUSIC)}")


        // Quoted so an empty EasyAppId shows as ''.
        println("GetEasyAppId: '${IdentificationPlugin.GetEasyAppId()}'")
        // GetEuid then reads back the value set here.
        IdentificationPlugin.SetEuid("player-euid-1")
        println("GetEuid: ${IdentificationPlugin.GetEuid()}")
        println("GetInstallationId: '${IdentificationPlugin.GetInstallationId()}'")
        // GetAdvertisingId blocks until Play services answers; here it has none, so the fetch
        // keeps retrying and the game gets no answer while it waits.
        var adId = "no answer yet (no Play services here; the fetch retries)"
        // A daemon thread, so a call that never returns cannot keep the JVM alive. join(1000)
        // waits at most a second, and adId keeps its placeholder text if no answer came.
        Thread { adId = IdentificationPlugin.GetAdvertisingId() }.apply { isDaemon = true; start(); join(1000) }
        println("GetAdvertisingId: $adId")
        // Three id getters from two helpers, printed side by side; the installation id is quoted
        // so an empty value shows as ''.
        println("UnityUtils GetAdjustId: ${UnityUtils.GetAdjustId()}, GetInstallationId: '${UnityUtils.GetInstallationId()}', AppUtils GetAdjustId: ${AppUtils.GetAdjustId()}")
        var unityAdId = "no answer yet"
        // The same one-second bounded wait, for UnityUtils' advertising id.
        Thread { unityAdId = UnityUtils.GetAdvertisingId() }.apply { isDaemon = true; start(); join(1000) }
        println("UnityUtils GetAdvertisingId: $unityAdId")
        // The store: Play answers unpaid, so buying ends as the user cancelling.
        BillingPlugin.EasyStoreInit("{\"appKey\":\"\",\"consumable\":[\"coins\"],\"subs\":[\"vip\"]}")
        BillingPlugin.EasyStoreAddProducts("{\"nonconsumable\":[\"no_ads\"]}")
        ShadowLooper.idleMainLooper()
        BillingPlugin.EasyStoreLoad("{\"productIds\":[\"coins\",\"no_ads\",\"vip\"]}")
        ShadowLooper.idleMainLooper()
        // Buys "coins" with an empty offerToken; idling afterwards runs the purchase flow's posted
        // work.
        BillingPlugin.EasyStoreBuy("{\"productId\":\"coins\",\"offerToken\":\"\"}")
        ShadowLooper.idleMainLooper()
        // Consume names the same product the buy asked for.
        BillingPlugin.EasyStoreConsume("{\"productId\":\"coins\"}")
        println("Billing GetModuleVersion: ${BillingPlugin.GetModuleVersion()}")

        ShadowLooper.idleMainLooper()

        // The rate dialog: each attempt counts; by default the third one shows it.
        RateDialogPlugin.RateInit()
        // Two attempts under the default settings, each result printed.
        repeat(2) { println("RateDialogShow: ${RateDialogPlugin.RateDialogShow()}") }
        // The third attempt passes {"show_delay_ms":0}; the sleep and looper idle let the plug-in
        // start the rate screen before the intent is read.
        println("RateDialogShow({\"show_delay_ms\":0}): ${RateDialogPlugin.RateDialogShow("{\"show_delay_ms\":0}")}")
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        // Android starts the activity the plug-in asked for; the player taps "Later".
        shadowOf(activity).nextStartedActivity?.let { intent ->
            Robolectric.buildActivity(RateActivity::class.java, intent).setup()
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        }
        // Waits for the Unity executor and the main looper so the answer to "Later" has reached
        // the game before moving on.
        UnityDispatchers.executor.submit {}.get()
        ShadowLooper.idleMainLooper()

        println("GetAvailableDiskMemoryBytes: ${StabilityPlugin.GetAvailableDiskMemoryBytes()}")
        println("IsUpdateReadyToInstall: ${AppUpdatePlugin.IsUpdateReadyToInstall()}")
        println("InstallUpdate: ${AppUpdatePlugin.InstallUpdate()}")

        // Support (Zendesk): the help center and the player's tickets open with the game's fields;
        // the tickets check answers with the number of tickets that have new replies (none here).
        ZendeskUtils.Initialize()
        // Prints the account URL the Zendesk SDK holds after Initialize.
        println("Zendesk account: ${zendesk.core.Zendesk.INSTANCE.url}")
        // Reads the next started activity and prints its short class name and the EXTRA_FIELDS
        // list it carries, or null for both if nothing started.
        val opened = {
            val screen = shadowOf(activity).nextStartedActivity
            println("Zendesk opens ${screen?.component?.shortClassName}: ${screen?.getStringArrayListExtra(SupportScreen.EXTRA_FIELDS)}")
        }
        // The fields JSON maps a field id to the value "player-1"; the same JSON goes to the
        // tickets screen below.
        ZendeskUtils.ShowHelpCenter("{\"360021242292\":\"player-1\"}")
        opened()
        ZendeskUtils.ShowUserTickets("{\"360021242292\":\"player-1\"}")
        opened()
        // Two ways to check tickets: the wrapper's call, then UnityUtils' call naming "Support"
        // and "OnTicketsChecked" as where the answer goes. Idling delivers the answers.
        ZendeskUtils.CheckTickets()
        UnityUtils.CheckTicketsInZendeskFromUnity("Support", "OnTicketsChecked")
        ShadowLooper.idleMainLooper()

        // Rate us: the store page opens; the in-app review needs the Play Store, which this
        // device lacks, so it ends without a review screen.
        RateUsHelper.OpenAppInPlayStore(app.packageName)
        // Prints the store intent's data URI, built for the app's own package name.
        println("OpenAppInPlayStore opens ${shadowOf(activity).nextStartedActivity?.dataString}")
        RateUsHelper.ShowRateUsDialog()
        ShadowLooper.idleMainLooper()
        // Prints the started component, or "nothing" when the review flow started no activity.
        println("ShowRateUsDialog opens ${shadowOf(activity).nextStartedActivity?.component ?: "nothing"}")

        // The device statics the game reads.
        println("EasyUtils GetDeviceScale: ${EasyUtils.GetDeviceScale()}, GetTargetSdk: ${EasyUtils.GetTargetSdk()}, GetIsDarkMode: ${EasyUtils.GetIsDarkMode()}")
        println("EasyUtils GetPreferredLanguages: ${EasyUtils.GetPreferredLanguages()}")
        println("CoreUnityUtils PointsToPixels(10): ${CoreUnityUtils.PointsToPixels(10)}, RamUtils: ${RamUtils.getRamUsage()}, AppUtils GetVersionCode: ${AppUtils.GetVersionCode()}")
        org.robolectric.shadows.ShadowOs.setSysconfValue(android.system.OsConstants._SC_NPROCESSORS_CONF, 4) // the device's four cores
        println("CoreUnityUtils GetStatusBarHeight: ${CoreUnityUtils.GetStatusBarHeight()}, CpuUtils getCpuUsage: ${CpuUtils.getCpuUsage()}")
        println("EasyUtils GetInstallDate: ${EasyUtils.GetInstallDate()}, GetLaunchParameters: ${EasyUtils.GetLaunchParameters()}, " +
            "GetPreferredLanguagesObsolete: ${EasyUtils.GetPreferredLanguagesObsolete()}, GetStatusBarHeight: ${EasyUtils.GetStatusBarHeight()}, " +
            "IsEmojiSafe: ${EasyUtils.IsEmojiSafe()}, IsNotificationPermissionGranted: ${EasyUtils.IsNotificationPermissionGranted()}, " +
            "IsPermissionGranted(CAMERA): ${EasyUtils.IsPermissionGranted(android.Manifest.permission.CAMERA)}")

        // Cross-promo: no main promo is configured; the rewarded one shows once its assets are cached.
        // The player plays it, gets the reward and closes it.
        LanviTecPlugin.LanviTecInit()
        // The /lanvitec answer has only a rewarded section, so this asks for a promo that is not
        // configured.
        println("LanviTecShow: ${LanviTecPlugin.LanviTecShow()}")
        var promoShown = false
        val promoDeadline = System.currentTimeMillis() + 10_000
        // Polls LanviTecShowRewarded every 20 ms for up to 10 s, idling the main looper between
        // calls. It stops at the first true, so this loop starts the rewarded promo at most once.
        while (!promoShown && System.currentTimeMillis() < promoDeadline) {
            promoShown = LanviTecPlugin.LanviTecShowRewarded()
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        println("LanviTecShowRewarded: $promoShown")
        // If the plug-in started a promo activity, it is built from that intent.
        shadowOf(activity).nextStartedActivity?.let { intent ->
            val promo = Robolectric.buildActivity(LanviTecActivity::class.java, intent).setup()
            var bridge: PlayableJsBridge? = null
            // Allows up to 10 s beyond the show deadline for the promo's WebView to appear.
            while (bridge == null && System.currentTimeMillis() < promoDeadline + 10_000) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
                // A breadth-first walk of the view tree. Each sequence element is one level, the
                // next level is the children of that level's ViewGroups, and ifEmpty { null } ends
                // the walk at the leaves. The first WebView found gives its JavaScript interface
                // named "Android" as the bridge.
                bridge = generateSequence(listOf(promo.get().window.decorView)) { views ->
                    views.flatMap { (it as? android.view.ViewGroup)?.let { g -> List(g.childCount, g::getChildAt) } ?: emptyList() }.ifEmpty { null }
                }.flatten().filterIsInstance<android.webkit.WebView>().firstOrNull()
                    ?.let { shadowOf(it).getJavascriptInterface("Android") as PlayableJsBridge }
            }
            // Both calls are skipped when no bridge was found; the reward is claimed before
            // closing, as a player would.
            bridge?.getReward()
            bridge?.closeClick()
            UnityDispatchers.executor.submit {}.get()
            ShadowLooper.idleMainLooper()
            println("promo screen finished: ${promo.get().isFinishing}")
        }
        // The promo and config servers have no use past this point; the consent server stays up
        // for the splash's consent flow.
        promoServer.shutdown()
        configServer.shutdown()

        // Ads: the shell made the ads manager once the modules were up; the game waits for its state,
        // names its screens and asks what it may show.
        val ads = AdsManager.INSTANCE.getOrCreate(app)
        // test() subscribes a TestObserver. await(20 ms) returns true once the state stream has
        // completed or failed, so the loop ends then or after 10 s, idling the main looper between
        // waits.
        val adsUp = ads.observeState().test()
        val adsDeadline = System.currentTimeMillis() + 10_000
        while (!adsUp.await(20, java.util.concurrent.TimeUnit.MILLISECONDS) && System.currentTimeMillis() < adsDeadline) {
            ShadowLooper.idleMainLooper()
        }
        AdsManager.factory.getInstance().setScreenName("menu")
        // await(0 ms) reports whether the state stream has terminated by now; the other values are
        // read right after the screen name is set.
        println("ads ready: ${adsUp.await(0, java.util.concurrent.TimeUnit.MILLISECONDS)}, rewarded canShow(coins): ${ads.isNativeReady("coins")}, " +
            "interstitial canShow(level_end): ${ads.canShow("level_end")}, banner height: ${ads.getBannerHeight()}, session: ${ads.getAnalyticsSessionId()}")
        // A debug build's menu opens MAX's mediation debugger.
        ads.showMediationDebugger()
        println("mediation debugger requests reaching MAX: ${com.applovin.sdk.AppLovinSdk.mediationDebuggerShows}")

        // The game's shell: a link opens the splash, which hands it to the game and, the consent flow
        // done, opens the game's activity (its manifest names the support desk); the scripts call UnityUtils.
        val link = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("lorrafen://open?level=3"))
        // The splash is built with the link as its starting intent.
        val splash = Robolectric.buildActivity(com.lorrafen.template.SplashActivity::class.java, link).setup()
        // The consent flow's pages, as the EU player sees them: they agree to the terms, then accept the ads page.
        splash.get().awaitScreen<app.consent.viewmodel.ConsentViewModelHolder>().click(com.lorrafen.hidden.spots.R.id.positiveAction)
        splash.get().awaitScreen<consent.ads.AdsFragment>().click(com.lorrafen.hidden.spots.R.id.positiveAction)
        var shell: android.content.Intent? = null
        val shellDeadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s, idling the main looper each pass, until the splash starts an
        // activity; shell stays null if none starts.
        while (shell == null && System.currentTimeMillis() < shellDeadline) {
            ShadowLooper.idleMainLooper()
            shell = shadowOf(splash.get()).nextStartedActivity
        }
        println("splash opens ${shell?.component?.shortClassName}")
        // The consent flow has finished, so the consent server's last use is behind.
        consentServer.shutdown()
        // The game's activity is built from the splash's own intent, so it receives whatever the
        // splash put in it.
        val shellController = Robolectric.buildActivity(com.lorrafen.template.TemplateActivity::class.java, shell).setup()
        val shellActivity = shellController.get()
        // GetDeepLink is read twice in a row; the second read is quoted so an empty answer shows
        // as ''.
        println("UnityUtils GetDeepLink: ${UnityUtils.GetDeepLink()}, again: '${UnityUtils.GetDeepLink()}', GetDeviceModel: ${UnityUtils.GetDeviceModel()}, " +
            "GetLocale: ${UnityUtils.GetLocale()}, GetScreenResolution: ${UnityUtils.GetScreenResolution()}, GetStatusBarHeight: ${UnityUtils.GetStatusBarHeight()}, " +
            "GetNavigationBarHeight: ${UnityUtils.GetNavigationBarHeight()}, IsEmojiSafe: ${UnityUtils.IsEmojiSafe()}, " +
            "IsReadPermissionGranted: ${UnityUtils.IsReadPermissionGranted()}, ShouldShowPermissionDialog: ${UnityUtils.ShouldShowPermissionDialog()}")
        // The colours go as RGB triples: 10, 20, 30 is 0x0a, 0x14, 0x1e, so an opaque status bar
        // reads ff0a141e, and 40, 50, 60 gives ff28323c for the navigation bar.
        UnityUtils.SetStatusBarColor(intArrayOf(10, 20, 30))
        UnityUtils.SetNavBarColor(intArrayOf(40, 50, 60))
        // Idling runs any colour change posted to the main thread before the window is read.
        ShadowLooper.idleMainLooper()
        println("UnityUtils bar colours: status #${Integer.toHexString(shellActivity.window.statusBarColor)}, navigation #${Integer.toHexString(shellActivity.window.navigationBarColor)}")
        UnityUtils.SetStatusBarDefaultColor()
        UnityUtils.SetNavBarDefaultColor()
        ShadowLooper.idleMainLooper()
        println("UnityUtils default bar colours: status #${Integer.toHexString(shellActivity.window.statusBarColor)}, navigation #${Integer.toHexString(shellActivity.window.navigationBarColor)}")
        UnityUtils.SetAppScreen("shop")
        UnityUtils.ClearDeepLink()
        UnityUtils.LogUnityException(RuntimeException("from C#"))
        UnityUtils.RequestSettings()
        // Prints the settings intent's action and data URI, or null if nothing was started.
        println("UnityUtils RequestSettings opens ${shadowOf(shellActivity).nextStartedActivity?.let { it.action + " " + it.dataString }}")
        UnityUtils.RequestPermissions()
        UnityUtils.ShowHelpCenter("player-1")
        println("UnityUtils ShowHelpCenter opens ${shadowOf(shellActivity).nextStartedActivity?.component?.shortClassName}")
        UnityUtils.ShowUserTickets("player-1")
        println("UnityUtils ShowUserTickets opens ${shadowOf(shellActivity).nextStartedActivity?.component?.shortClassName}")

        // The wrappers: a link that reaches the game's activity, the status bar style, the notification permission.
        shellController.newIntent(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("lorrafen://shop")))
        println("EasyUtils GetDeeplink: ${EasyUtils.GetDeeplink()}")
        EasyUtils.ResetDeeplink()
        println("EasyUtils GetDeeplink after ResetDeeplink: ${EasyUtils.GetDeeplink()}")
        EasyUtils.SetStatusBarStyle(true)
        ShadowLooper.idleMainLooper()
        EasyUtils.RequestNotificationPermission()
        println("EasyUtils RequestNotificationPermission opens ${shadowOf(shellActivity).nextStartedActivity?.action}")
        // A debug menu's ANR: the main thread is held for the second asked.
        CrashlyticsUtils.Anr(1)
        val held = System.currentTimeMillis()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        println("CrashlyticsUtils Anr(1) held the main thread ${System.currentTimeMillis() - held} ms")
        // The wrappers' ANR: after the delay asked, the main thread is held for a random 5 to 29 seconds.
        EasyUtils.Anr(0)
        Thread.sleep(100)
        val easyHeld = System.currentTimeMillis()
        ShadowLooper.idleMainLooper()
        println("EasyUtils Anr(0) held the main thread ${System.currentTimeMillis() - easyHeld} ms")
        // Last, the debug menu's data reset.
        AppUtils.ClearData()
        // ShadowActivityManager records a call to clearApplicationUserData, so this prints whether
        // ClearData made that call.
        println("AppUtils ClearData: user data cleared: ${shadowOf(app.getSystemService(android.app.ActivityManager::class.java)).isApplicationUserDataCleared}")
    }
}
