/*
 * Construction builds the module's objects in property order: the prefs store, the A/B group
 * param, the spent-time tracker and the session registry. The tracker and the registry share the
 * prefs, the lifecycle trackers and the injected scope. initialize is then called to fill the A/B
 * group param the registry already holds, so session events pick up the groups without anything
 * being rebuilt.
 */
package app.ads.di

import analytics.consent.LimitAdProperty
import analytics2.WebViewAnalyticsParams
import android.app.Application
import app.abtest.AbTestManager
import app.abtest.analytics.AbGroupsEventParam
import app.abtest.analytics.AbGroupsValuesCollector
import app.ads.state2.AdsStateHolder
import app.analytics.session.MediatorRegistry
import app.analytics.spent.SpentTimeTracker
import app.lifecycle.di.Lifecycle2
import app.prediction.InstallTimeProvider
import app.prediction.PredictedEventTracker
import app.storage.SessionPrefs
import ads.config2.ImpressionCounter
import ads.settings.AdSettings
import consent.ConsentModule
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import scope.CoroutineScopeHolder

/**
 * The ads module's start: its settings store (SessionPrefs) and the session trackers it owns, the
 * spent-time tracker and the session registry (ad_app_opened/closed). Both start following the
 * app's sessions as they are built; [initialize] hands the session events their A/B groups.
 */
internal class AdsModuleInitializer(
    application: Application,
    lifecycle: Lifecycle2,
    consent: ConsentModule,
    private val scopeHolder: CoroutineScopeHolder,
) {
    val sessionPrefs = SessionPrefs(application, core.CoroutineScopeHolder())

    /** The price ceiling's show counters, handed over by the ads component that reads the config. */
    lateinit var showCounters: ImpressionCounter

    /** The banner, interstitial and rewarded states the registry follows; the ads component sets their sources. */
    val adStates = listOf(AdsStateHolder(), AdsStateHolder(), AdsStateHolder())

    /** No groups until the A/B tests' stored ones are read. */
    private val abGroups = AbGroupsEventParam().apply { groups = emptyList() }
    private val abTests = AbTestManager.getOrCreate(application)

    /**
     * Shares sessionPrefs with the registry below, so spent time and session events read and write
     * one store.
     */
    val spentTimeTracker = SpentTimeTracker(lifecycle.diApplicationTracker, sessionPrefs, com.moloco.sdk.acm.db.a_2())

    /**
     * Receives the same abGroups, adStates and sessionPrefs instances this class holds, so later
     * changes to them reach the registry's session events.
     */
    val mediatorRegistry = MediatorRegistry(
        InstallTimeProvider(application),
        LimitAdProperty(consent.lat),
        abGroups,
        WebViewAnalyticsParams(),
        lifecycle.diApplicationTracker,
        // The ads' own settings add nothing to the session events yet.
        AdSettings { },
        lifecycle.diActivityTracker,
        adStates,
        sessionPrefs,
        scopeHolder,
        PredictedEventTracker(application),
    )

    /** Completes once the stored A/B groups are on the session events; later changes follow them. */
    fun initialize(): Job = scopeHolder.scope.launch {
        val groups = AbGroupsValuesCollector(abGroups)
        // Suspends until the first stored groups arrive, so the returned Job completes only after
        // they are applied.
        groups(abTests.getAbGroups().first())
        // Later emissions are collected in a separate coroutine on the same scope, so the returned
        // Job does not wait for them.
        abTests.getAbGroups().onEach { groups(it) }.launchIn(scopeHolder.scope)
    }
}
