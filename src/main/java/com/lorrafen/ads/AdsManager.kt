/*
 * Sets up the analytics and ads modules when the manager is built, and passes the public ads API
 * on to the controllers it creates. Construction starts an RxJava chain that builds the analytics
 * controller, waits for module initialization, then reads the ads-free purchase preference and the
 * remote ads config to decide whether ads run. The result lands in two integer states, one for
 * analytics and one for ads. Gated API methods check these through canCallAdsApi before touching
 * analyticsController or adsManagerComponent, since each lateinit field is assigned just before
 * its state becomes enabled. When the chain delivers a value or fails, the subject returned by
 * observeState is completed on the main thread.
 */
package com.lorrafen.ads

import adlifecycle.AdLifecycleTrackEnabledConfig
import ads.config.AdsConfigManagerImpl
import android.app.Application
import android.os.Build
import androidx.annotation.Px
import ads.coroutines.CoroutineScopes as AdsScopes
import com.applovin.sdk.AppLovinSdk
import com.lorrafen.ads.analytics.AnalyticsControllerImpl
import component.AdsManagerComponent
import component.AdsModuleComponent
import core.CoreModule
import scope.CoroutineScopeHolder
import crash.logHandledException
import ecpm.EcpmController
import fallback.FallbackHelper
import huawei.HuaweiVerifierFix
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.logging.Level
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asCompletable
import app.ads.banner.AdsLogging as AdsLog
import app.anr2.AnrReportSender
import app.cache.storage.CacheStore
import app.cache.storage.CacheStoreProvider
import kotlinx.coroutines.CompletableDeferred
import social.facebook.AnrReportStore
import log.ToolsLog
import placement.PlacementStates
import project.ProjectConfigContainer
import provider.EcpmProvider
import remoteconfig.RemoteConfig
import remoteconfig.RemoteConfigImpl
import brivitra.BidRequestParams as AdRequestParam
import revenue.AdRevenueInitializer
import session.SessionManager
import sessiontime.SessionAnalytics
import sessiontime.SessionTimeConfig
import sessiontime.SessionTimeHelper
import ads.purchase.SharedPrefsAdsFreeStore
import util.coroutine.LazyValue2
import ui.BsTracker

/**
 * Initializes and manages all ads components.
 */
public class AdsManager(
    private val application: Application,
) : AdsManagerApi {

    /**
     * Assigned on an io thread inside the init chain and read from whatever thread calls the API,
     * so it is marked volatile; it is only read after analyticsInitState says analytics is
     * enabled.
     */
    @Volatile
    internal lateinit var analyticsController: AnalyticsControllerImpl
    private lateinit var adsManagerComponent: AdsManagerComponent
    private lateinit var configManager: AdsConfigManagerImpl

    /**
     * Returned as-is by observeState; the init chain calls onComplete on it on the main thread
     * after each value that reaches the subscriber, including the false that stands in for an
     * error.
     */
    private val initSubject: hz.b = hz.b()

    /**
     * Guards only the analytics calls (session id, time, screen name), so those keep working when
     * ads are disabled or failed, as long as the analytics step of the chain ran.
     */
    private var analyticsInitState: Int by InitStateDelegate()
    private var adsInitState: Int by InitStateDelegate()
    /**
     * Holds the ads-free flag: setAdsFreePurchased writes it, and the init chain reads the
     * "disable_ads_purchased" preference through it.
     */
    private val adsSettings: SharedPrefsAdsFreeStore = SharedPrefsAdsFreeStore(application)

    /**
     * Built on first use, which happens while init assembles the chain, since observeOn and
     * andThen read it there, so it is created on the constructing thread. One scope holder is
     * shared by the session manager and the component, and one session manager by the component
     * and the session time helper.
     */
    private val component: AdsModuleComponent by lazy {
        val scopeHolder = CoroutineScopeHolder()
        val sessionManager = SessionManager(application, scopeHolder)
        AdsModuleComponent(
            application,
            sessionManager,
            AdRevenueInitializer.getInstance(application),
            EcpmController(application, CoreModule.getInstance().settings()),
            CoreModule.getInstance().lifecycle(),
            CoreModule.getInstance().settings(),
            FallbackHelper.getInstance(),
            ProjectConfigContainer.getInstance(),
            scopeHolder,
            RemoteConfig.getInstance() as RemoteConfigImpl,
            EcpmProvider.getInstance(),
            SessionAnalytics(
                SessionTimeHelper(sessionManager),
                SessionTimeConfig(),
            ),
            BsTracker.getInstance(),
            CoreModule.getInstance().consent(),
            AdLifecycleTrackEnabledConfig.getInstance(),
        )
    }
    private val tracker by lazy { AdsManagerTracker() }

    /** The ads module's services, as the ANR interceptor's start ([attachAnrInterceptorToAppState]) reads them. */
    internal fun dependencies(): AdsModuleComponent = component

    /** Completed once attribution lets the ads start (app.cache.storage.AttributionManager). */
    internal val initSignal: CompletableDeferred<Unit>
        get() = (CacheStore.contextFactory.requireValue() as CacheStoreProvider).initSignal

    /**
     * Insertion-ordered map of per-placement state, handed to every AdsManagerComponent built
     * here, so a rebuilt component gets the same state objects.
     */
    private val placementStates = linkedMapOf(
        Placement.REWARDED to PlacementStates(),
        Placement.INTERSTITIAL to PlacementStates(),
        Placement.PROMO_MAIN to PlacementStates(),
        Placement.BANNER to PlacementStates()
    )

    /**
     * Installs the verifier fix only on Huawei devices below Android P (API 28); init wraps the
     * call so a failure here is logged and does not stop initialization.
     */
    private fun applyHuaweiFix(application: Application) {
        val needHuaweiFix = Build.MANUFACTURER.equals("huawei", ignoreCase = true) &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P

        if (needHuaweiFix) {
            AdsLog.d { "Apply Huawei Verifier fix" }
            // Huawei Verifier Error issue fix
            HuaweiVerifierFix.install(application)
        }
    }

    /**
     * Only ADS_ENABLED lets a call through. NO_INIT is logged as an error because it means the API
     * was used before the init chain finished; DISABLED and ERROR are logged at debug level; any
     * other value is logged as a warning.
     */
    private fun canCallAdsApi(state: Int): Boolean {
        val call: Boolean
        when (state) {
            ADS_NO_INIT -> {
                call = false
                AdsLog.e { "Ads API can't be touched before initialization process will complete!\nPlease, check your integration!" }
            }
            ADS_DISABLED -> {
                call = false
                AdsLog.d { "Ads API call skipped, ads disabled" }
            }
            ADS_ENABLED -> call = true
            ADS_ERROR -> {
                call = false
                AdsLog.d { "Ads API call skipped, init error" }
            }
            else -> {
                call = false
                AdsLog.w { "Unknown state: $state" }
            }
        }
        return call
    }

    /**
     * Returns -1 as the "not available" value whenever analytics is not enabled.
     */
    override fun getAnalyticsSessionId(): Long =
        if (canCallAdsApi(analyticsInitState)) {
            analyticsController.sessionTimer.getAnalyticsSessionId()
        } else {
            -1L
        }

    /**
     * The flag is stored first. Each of the calls that follow is itself gated on adsInitState, so
     * before ads are enabled this only saves the preference.
     */
    override fun setAdsFreePurchased(purchased: Boolean) {
        adsSettings.setAdsFreePurchased(purchased)
        if (purchased) {
            stopAds()
            release()

            pauseAds()
        } else {
            destroyAds()
            reset()

            pauseNative()
        }
    }

    override fun getAnalyticsTime(): Long =
        if (canCallAdsApi(analyticsInitState)) {
            analyticsController.sessionTimer.getAnalyticsTime()
        } else {
            -1L
        }

    override fun setScreenName(name: String?) {
        if (canCallAdsApi(state = analyticsInitState)) {
            analyticsController.setScreenName(name)
        }
    }

    override fun pauseAds() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.rewardedController?.disable()
        }
    }

    override fun resumeAds() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.bannerController?.resumeBanner()
        }
    }

    override fun stopAds() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.bannerController?.disableBanner()
        }
    }

    override fun destroyAds() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.bannerController?.enableBanner()
        }
    }

    override fun isSupported(placement: String): Boolean =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.isSupported(placement) == true
        } else {
            false
        }

    override fun isLoaded(placement: String): Boolean =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.isLoaded(placement) == true
        } else {
            false
        }

    override fun isNativeReady(placement: String): Boolean =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.rewardedController?.canShow(placement) == true
        } else {
            false
        }

    override fun isAppOpenReady(placement: String): Boolean =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.rewardedController?.show(placement) == true
        } else {
            false
        }

    override fun canShow(placement: String): Boolean =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.canShow(placement) == true
        } else {
            false
        }

    override fun loadAd(placement: String, param: AdRequestParam?, timeoutSec: Int) {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.bannerController?.showBanner(placement, component.bannerPositionController.position, 0)
        }
    }

    override fun reset() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.reset()
        }
    }

    /**
     * Not gated: it goes straight to the shared component, so it works in every init state.
     */
    override fun pauseBanner() {
        component.bannerPositionController.pauseBanner()
    }

    override fun pauseNative() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.rewardedController?.enable()
        }
    }

    /**
     * When ads are not enabled, or there is no interstitial controller, callers get a one-item
     * stream of 0 instead of an error.
     */
    override fun getCloseFlow(): Observable<Int> =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.getCloseFlow() ?: Observable.just(0)
        } else {
            Observable.just(0)
        }

    /**
     * Each subscriber gets its own subscription to the rewarded callbacks' state. Disposing the
     * returned Observable disposes that inner subscription through setCancellable, and errors use
     * tryOnError so a late error after disposal is not thrown.
     */
    override fun getRewardFlow(): Observable<Int> =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.rewardedCallbacks.state.let { state ->
                Observable.create { e -> e.setCancellable(state.subscribe(e::onNext, e::tryOnError, e::onComplete)::dispose) }
            }
        } else {
            Observable.just(0)
        }

    @Px
    override fun getBannerHeight(): Int =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.bannerController?.getBannerHeight() ?: 0
        } else {
            0
        }

    override fun getBannerWidth(widthDip: Int): Int =
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.bannerController?.calculateBannerHeight(widthDip) ?: 0
        } else {
            0
        }

    override fun release() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.release()
        }
    }

    override fun observeState(): hz.b {
        return initSubject
    }

    override fun setBannerPosition(gravity: Int) {
        component.bannerPositionController.setBannerPosition(gravity)
    }

    /**
     * Not gated on adsInitState; it talks to the AppLovin SDK directly.
     */
    override fun showMediationDebugger() {
        AppLovinSdk.getInstance(application).showMediationDebugger()
    }

    override fun destroy() {
        if (canCallAdsApi(adsInitState)) {
            adsManagerComponent.interstitialController?.destroy()
        }
    }

    /**
     * Runs once per instance; the Huawei fix, the logging level and the ANR report upload happen
     * before the async chain is assembled.
     */
    init {
        try {
            applyHuaweiFix(application)
        } catch (t: Throwable) {
            AdsLog.e(t) { "AdsManagerTools init error: ${t.message}" }
        }

        ToolsLog.setLevel(Level.OFF)
        // The ANR reports saved on earlier runs (the interceptor's kills) go to the report server.
        AnrReportStore.context = application
        // Sends the ANR reports saved on earlier runs on an io thread, so construction does not
        // wait on them.
        Schedulers.io().scheduleDirect { AnrReportSender.sendReports() }
        // Order matters. Analytics is set up first, then module initialization is awaited, and
        // only then is the ads decision made. initialize() and the preference read are called
        // while the chain is being assembled, so module initialization starts at construction and
        // the Completable only waits for it. Any error, including one from the analytics step,
        // ends the stream and ends up in doOnError.
        Completable
            .fromAction {
                analyticsController = AnalyticsControllerImpl(component)
                // Set after the controller is assigned, so any caller that passes the gate finds
                // the field initialized.
                analyticsInitState = ADS_ENABLED
                AdsScopes.scope.launch { attachAnrInterceptorToAppState(this) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(component.schedulerProvider.adsScheduler())
            .andThen(component.moduleInitializer.initialize().asCompletable(Dispatchers.Default))
            .andThen(adsSettings.preferences.getBoolean("disable_ads_purchased").asObservable())
            // Ads that are already enabled are not initialized again
            .filter { adsInitState != ADS_ENABLED }
            .observeOn(Schedulers.io())
            .doOnNext { removeAdsPurchased ->
                configManager = AdsConfigManagerImpl(RemoteConfig.getInstance())
                // A null config value throws here, which sends the stream to doOnError and leaves
                // ads in ADS_ERROR.
                val configState = requireNotNull(configManager.config.value)
                // Both conditions are needed. For example, config enabled but the purchase
                // preference true leads to ADS_DISABLED, and so does config disabled with no
                // purchase.
                if (configState.isEnabled && !removeAdsPurchased) {
                    adsManagerComponent = AdsManagerComponent(
                        component,
                        configManager,
                        configState,
                        placementStates
                    )

                    // The component's initialize runs in a coroutine and the state below is set
                    // right away, so API calls can reach the controllers before their
                    // initialization has finished.
                    AdsScopes.scope.launch {
                        adsManagerComponent.initialize()
                    }
                    adsInitState = ADS_ENABLED
                } else {
                    tracker.trackAdModuleDisabled()
                    // While the state is DISABLED the filter above still lets later preference
                    // values through, so this decision is made again for each one.
                    adsInitState = ADS_DISABLED
                }
            }
            .doOnError { e ->
                AdsLog.e(e) { "AdsManager init error: ${e.message}" }
                tracker.trackAdModuleInitFailed()
                logHandledException(e)

                // Set last, after logging and tracking; onErrorReturnItem(false) then turns the
                // error into a single value so the subscriber still completes initSubject.
                adsInitState = ADS_ERROR
            }
            .onErrorReturnItem(false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread for every value that passes the filter; values filtered
                // out because ads are already enabled never reach it.
                initSubject.onComplete()
            }
    }

    /**
     * getInstance uses requireValue, so it only returns a manager once the holder has created one
     * from an Application.
     */
    public companion object INSTANCE : LazyValue2<AdsManagerApi, Application>(::AdsManager) {
        /** The same holder under the name com.lorrafen.unity.UnityUtils reads it by. */
        @JvmField
        public val factory: INSTANCE = this

        /** The manager made by getOrCreate at application start. */
        public fun getInstance(): AdsManagerApi = requireValue()

        // Initialization is not completed yet
        private const val ADS_NO_INIT: Int = 0
        //Ads API disable state
        private const val ADS_DISABLED: Int = 1
        //Ads API enable state
        private const val ADS_ENABLED: Int = 2
        //Error handling state
        private const val ADS_ERROR: Int = 3
    }
}
