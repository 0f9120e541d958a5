package lanvitec.selection

import activity.tracker.ActivityTracker
import app.ads.limit.AdsConfigHolder
import app.ads.interstitial.CloseButtonController
import app.ads.interstitial.InterstitialAnalytics
import app.ads.interstitial.InterstitialCloseEvents
import app.ads.interstitial.InterstitialDelayRefresher
import app.ads.interstitial.InterstitialLanviTec
import app.ads.interstitial.InterstitialMediatorLoader
import app.ads.interstitial.InterstitialPlacements
import app.ads.interstitial.InterstitialSwitch
import app.ads.interstitial.InterstitialUserActions
import app.ads.interstitial.AdShowController
import app.ads.loader.LoadCycleProperties
import brivitra.BaseDalvaVelManager
import interstitial.InterstitialDalvaVelParams
import interstitial.InterstitialNetwork
import app.storage.SessionPrefs
import application.FragmentTracker
import calendar.Calendar
import com.lorrafen.ads.EventTimestamp
import connection.ConnectionManager

/**
 * What the interstitial controller is built from; its load cycles (ads.interstitial.load) take
 * the same object: the mediator they load from, the config, the callback states the game gets.
 */
internal class InterstitialControllerDi(
    val settings: InterstitialSwitch,
    val lanviTec: InterstitialLanviTec,
    val analytics: InterstitialAnalytics,
    /** When the last interstitial closed. */
    val showTimer: EventTimestamp,
    val network: InterstitialCloseEvents,
    val connectivity: ConnectionManager,
    /** The app's foreground/background states. */
    val remoteConfig: FragmentTracker,
    val activityProvider: ActivityTracker,
    val userPrefs: SessionPrefs,
    /** The first show's level-attempt rule and the game's stored attempt. */
    val levelAttempts: AdsConfigHolder,
    val userActions: InterstitialUserActions,
    val bidRefresher: InterstitialDelayRefresher,
    val timer: Calendar,
    val placementConfig: InterstitialPlacements,
    val mediator: InterstitialMediatorLoader,
    /** The callback state machine whose states the game receives (dratenix). */
    val callbacks: CloseButtonController,
    /** The post-bid auction of a load cycle (by its properties), run above the mediator ad's price. */
    val dalvaVel: (LoadCycleProperties) -> BaseDalvaVelManager<AdShowController, InterstitialDalvaVelParams, InterstitialNetwork>,
)
