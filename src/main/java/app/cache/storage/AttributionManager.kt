/*
 * Decides when ads may start by completing a shared deferred signal, using whether this is a first
 * start, the Adjust tracker's events and a fetched attribution config. Construction first sorts
 * the run into first start or not from stored markers. It then pairs each config value with the
 * latest tracker event through combine, and handles consent reset, init start and attribution
 * data. Storage holds two sets of values: first attribution (network, campaign, costAmount) and
 * newest attribution (newNetwork, newCampaign, newCostAmount). Tracked analytics events read one
 * of these sets.
 */
package app.cache.storage

import adjust.adapter.AttributionData
import adjust.adapter.ConsentResetEvent
import adjust.adapter.InitStartedEvent
import analytics.AnalyticsComponent
import android.content.Context
import android.os.SystemClock
import app.coroutines3.CoroutineScopes as AttributionScopes
import config3.Config
import config3.ConfigController
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Level
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import l00.e0_2
import app.lifecycle.di.Lifecycle2
import app.lifecycle.di.LifecycleComponent
import logging.AttributionLog
import app.attribution.model.AdAttributionConfig
import app.attribution.model.AdAttributionConfigProvider
import util.coroutine.LazyValue2
import app.adjust.AttributionCache
import analytics.attribution.AdAttributionTracker

/**
 * The constructor is private, so instances come only through FACTORY, which is handed the
 * constructor reference; all behaviour starts in init.
 */
internal class AttributionManager private constructor(private val context: Context) {
    class AttributionManagerFactory(creator: (Context) -> AttributionManager) : LazyValue2<AttributionManager, Context>(creator)

    companion object {
        val FACTORY = AttributionManagerFactory(::AttributionManager)
    }

    /**
     * Lazy, but init calls fetchConfig through it, so Config.requireValue runs during construction
     * anyway.
     */
    private val configProvider: ConfigController by lazy {
        Config.requireValue()
    }


    private val lifecycle: Lifecycle2 = LifecycleComponent.get()
    /**
     * The cast throws ClassCastException if the stored factory value is not a CacheStoreProvider,
     * which aborts construction.
     */
    private val appSettings: CacheStoreProvider = CacheStore.contextFactory.requireValue() as CacheStoreProvider
    /**
     * Completing this deferred is what releases ads init; complete on an already completed
     * deferred returns false, so the many release points below do not conflict.
     */
    private val initAdsSignal: CompletableDeferred<Unit> = appSettings.initSignal
    private val attributionStorage: AttributionCache = appSettings.cacheStore
    private val eventTracker: AdAttributionTracker = AdAttributionTracker()

    /**
     * Assigned exactly once in init; it selects first-start handling for consent reset and
     * attribution data.
     */
    private val isFirstStart: Boolean
    /**
     * Non-null once a timeout coroutine has been scheduled, which stops a repeated
     * InitStartedEvent from scheduling another one.
     */
    private var startTimeoutJob: Job? = null
    /**
     * Set only on the first AttributionData; the timeout coroutine skips handling when it is set,
     * and it measures how late the first attribution came.
     */
    private var firstAdjustTime: Long? = null

    /**
     * Set when a new config is requested after first-start attribution; while it is true, the
     * fallback branch for attribution data does not release the signal, leaving that to the
     * background request.
     */
    private val configRequested = AtomicBoolean(false)
    /**
     * Overwritten on every InitStartedEvent, so durations are measured from the latest init start.
     */
    private var sessionStartTime: Long? = null


    init {
        val analyticsKernel = AnalyticsComponent.requireValue().analyticsKernel
        // A session id above 1 with no stored firstSession flag counts as an existing install; for
        // example session id 3 with nothing stored gives true.
        val fromOldVersionUpdate = lifecycle.applicationTracker.getSession().id > 1 &&
                !attributionStorage.firstSession.isStored
        AttributionLog.log(
            lvl = Level.FINE,
            msg = "Start. fromOldVersion: $fromOldVersionUpdate, firstAdjustInitSession set: ${
                attributionStorage.firstAdjustInitSession.isStored
            }"
        )

        // Any one of these three markers means not first start, and ads are released at once
        // without waiting for attribution.
        if (fromOldVersionUpdate || attributionStorage.firstAdjustInitSession.isStored ||
            attributionStorage.firstSession.isStored
        ) {
            isFirstStart = false
            AttributionLog.log(
                lvl = Level.INFO,
                msg = "Allow init ads: not first start"
            )
            initAdsSignal.complete(Unit)
        } else {
            isFirstStart = true

            // Only sessions whose state equals 101 pass; storing firstSession on session id 1
            // makes the next construction take the not-first-start branch.
            e0_2(lifecycle.sessionFlow.filter { it.state == 101 })
                .onEach { session ->
                    if (session.id == 1) {
                        AttributionLog.log(
                            lvl = Level.FINE,
                            msg = "session id==1 detected"
                        )

                        attributionStorage.firstSession.setValue(true)
                    }
                }
                .launchIn(AttributionScopes.mainScope)
        }

        // This flow is cold and runs only when collected through combine below; its side effects
        // run before the combined handler sees the same event, so the timestamps are already
        // updated there.
        val adjustEventFlow = analyticsKernel.sessionStore.tracker.events
            .onEach { event ->
                if (!attributionStorage.firstAdjustInitSession.isStored) {
                    AttributionLog.log(
                        lvl = Level.FINE,
                        msg = "Adjust first init detected"
                    )

                    // Recorded once, with the session id current when the first tracker event of
                    // any kind arrives.
                    attributionStorage.firstAdjustInitSession.setValue(
                        lifecycle.applicationTracker.getSession().id
                    )
                }

                when (event) {
                    InitStartedEvent ->
                        sessionStartTime = SystemClock.elapsedRealtime()

                    is AttributionData -> {
                        if (firstAdjustTime == null)
                            firstAdjustTime = SystemClock.elapsedRealtime()
                    }

                    else -> {}
                }
            }

        // A failed fetch or parse falls back to the default config from parse(null), so combine
        // still gets a config and event handling is not blocked.
        configProvider.fetchConfig(AdAttributionConfigProvider())
            .catch {
                AttributionLog.log(
                    lvl = Level.SEVERE, msg = "Error on config parsing. Apply default attribution config"
                )
                emit(AdAttributionConfigProvider().parse(null))
            }
            .combine(
                adjustEventFlow
            ) { config, event -> Pair(config, event) }
            .onEach { (config, event) ->
                when {
                    // On first start a revoked consent tracks "failed" with the stored first
                    // values and stores the config's attribution as first attribution only if none
                    // is stored; ads are released in every case.
                    event == ConsentResetEvent -> {
                        if (isFirstStart) {
                            trackAttributionEvent(
                                eventTerminalState = "failed",
                                attributionFromFirstStart = true
                            )
                            saveConfigAttribution(config)
                        }

                        AttributionLog.log(
                            lvl = Level.INFO, msg = "Allow init ads: adjust consent revoked"
                        )
                        initAdsSignal.complete(Unit)
                    }

                    event == InitStartedEvent -> {
                        // Attribution disabled in config releases ads without a timeout.
                        if (!config.isEnabled) {
                            AttributionLog.log(
                                lvl = Level.INFO, msg = "Allow init ads: attribution disabled in config"
                            )
                            initAdsSignal.complete(Unit)
                        } else if (!initAdsSignal.isCompleted && startTimeoutJob == null) {
                            val timeoutMillis = config.attributionTimeout.inWholeMilliseconds
                            // combine re-delivers the last event when the config emits again, so
                            // this delta can be large; with a 10000 ms timeout and init 3000 ms
                            // ago the coroutine waits 7000 ms, and at 10000 ms or more the timeout
                            // is handled at once.
                            val timeoutExceededDelta = sessionStartTime?.let {
                                SystemClock.elapsedRealtime() - it
                            } ?: 0L
                            AttributionLog.log(
                                lvl = Level.FINE, msg = "startTimeout: ${(timeoutMillis - timeoutExceededDelta)} ms"
                            )
                            if (timeoutExceededDelta >= timeoutMillis) {
                                handleTimeout(config)
                            } else {
                                startTimeoutJob =
                                    AttributionScopes.mainScope.launch {
                                        delay((timeoutMillis - timeoutExceededDelta))
                                        // Attribution that arrived during the delay, or an earlier
                                        // release, makes the timeout a no-op.
                                        if (!initAdsSignal.isCompleted && firstAdjustTime == null) {
                                            AttributionLog.log(
                                                lvl = Level.INFO, msg = "Allow init ads: attribution timeout ${
                                                    config.attributionTimeout.inWholeSeconds
                                                } sec"
                                            )
                                            handleTimeout(config)
                                        }
                                    }
                            }
                        }
                    }

                    event is AttributionData -> {
                        AttributionLog.log(
                            lvl = Level.FINE, msg = "New attribution received"
                        )
                        // Any pending timeout is cancelled as soon as attribution data arrives.
                        startTimeoutJob?.cancel()

                        // Null when no InitStartedEvent has been seen; otherwise the milliseconds
                        // since the latest init start, sent as the tracked duration.
                        val adjustLoadDelta: Long? = sessionStartTime?.let {
                            SystemClock.elapsedRealtime() - it
                        }

                        // If it is first start, config was not loaded, attribution init enabled
                        // in config, get actual config and save first attribution params
                        val firstStartConfigNotLoaded = isFirstStart && !initAdsSignal.isCompleted &&
                                config.isEnabled && !configRequested.get()
                        // If it is first start, attribution was not set in time
                        val firstStartAdjustTimeoutExceeded =
                            firstStartConfigNotLoaded && sessionStartTime != null &&
                                    firstAdjustTime != null &&
                                    firstAdjustTime!! - sessionStartTime!! >= config.attributionTimeout.inWholeMilliseconds

                        // The late case implies firstStartConfigNotLoaded, so it must be checked
                        // first or it would never be reached.
                        when {
                            firstStartAdjustTimeoutExceeded -> {
                                // A late first attribution is handled as a timeout, which stores
                                // the config values as first attribution and tracks "tmax". The
                                // event is then kept only as newest attribution, and only if it
                                // differs.
                                handleTimeout(config)
                                updateIfChanged(event)
                            }

                            firstStartConfigNotLoaded -> {
                                // Stores the event as first attribution only if none is stored,
                                // then tracks "success" with those stored values and the load
                                // duration.
                                saveFirstAttribution(event)
                                trackAttributionEvent(
                                    eventTerminalState = "success",
                                    adjustDuration = adjustLoadDelta,
                                    attributionFromFirstStart = true
                                )

                                // byCampaign null means only the network is compared; for example
                                // config network "A" and event network "B", not excluded, triggers
                                // a new config request.
                                val byExclusion = config.byExclusions.contains(event.network)
                                // Request a new config if the network is not excluded and differs
                                // from the config's network or campaign
                                if (!byExclusion &&
                                    ((config.byNetwork != event.network) ||
                                            (config.byCampaign != null && config.byCampaign != event.campaign))
                                ) {
                                    AttributionLog.log(
                                        lvl = Level.CONFIG,
                                        msg = "Attribution on first start: data has changed. Request new config"
                                    )
                                    // Set before launching, so a later AttributionData that
                                    // arrives while the request runs does not release ads through
                                    // the fallback branch.
                                    configRequested.set(true)

                                    AttributionScopes.backgroundScope.launch {
                                        @Suppress("TooGenericExceptionCaught")
                                        try {
                                            // The result of updateConfig is not used; only success
                                            // or failure decides whether the event is saved before
                                            // release.
                                            configProvider.updateConfig(force = false)
                                            saveAttribution(event)

                                            // The signal completes after the fetch succeeds.
                                            // On failure the signal is completed in the catch
                                            // block so that ads are not held back.
                                            initAdsSignal.complete(Unit)
                                        } catch (e: Throwable) {
                                            AttributionLog.log(
                                                lvl = Level.INFO,
                                                msg = "Allow init ads: config request failed"
                                            )
                                            initAdsSignal.complete(Unit)
                                        }
                                    }
                                } else {
                                    if (byExclusion) {
                                        // For an excluded network the config's values overwrite
                                        // the first attribution, the "exclude" event reports them,
                                        // and the event is kept as newest attribution.
                                        saveConfigAttribution(config, force = true)
                                        trackAttributionEvent(
                                            eventTerminalState = "exclude",
                                            attributionFromFirstStart = true
                                        )
                                        saveAttribution(event)
                                    }
                                    AttributionLog.log(
                                        lvl = Level.INFO,
                                        msg = "Allow init ads: attribution parameters didn't change. by_excl: $byExclusion"
                                    )

                                    initAdsSignal.complete(Unit)
                                }

                            }

                            // Fallback release for attribution data when the first-start path was
                            // not taken and no config request is in flight, or when attribution is
                            // disabled.
                            !initAdsSignal.isCompleted && (
                                    !configRequested.get() || !config.isEnabled
                                    ) -> {
                                AttributionLog.log(
                                    lvl = Level.INFO,
                                    msg = "Allow init ads: ensure ads start"
                                )

                                initAdsSignal.complete(Unit)
                            }
                        }

                        // Outside the first-start path, a missing first attribution is filled from
                        // this event; otherwise the event is compared and possibly stored as
                        // newest.
                        if (!firstStartConfigNotLoaded) {
                            if (!attributionStorage.network.isStored) {
                                // Migration from old versions

                                saveFirstAttribution(event)
                                trackAttributionEvent(
                                    eventTerminalState = "success",
                                    adjustDuration = adjustLoadDelta,
                                    attributionFromFirstStart = true
                                )

                                AttributionLog.log(
                                    lvl = Level.FINE,
                                    msg = "save first attribution data: migration from old version or " +
                                            "disabled in config"
                                )
                            } else {
                                updateIfChanged(event)
                            }
                        }
                    }

                    else -> {}
                }
            }
            .launchIn(AttributionScopes.mainScope)
    }

    /**
     * Does nothing once ads are released, so a timeout that races with another release does not
     * track "tmax" twice.
     */
    internal fun handleTimeout(adConfig: AdAttributionConfig) {
        if (!initAdsSignal.isCompleted) {
            trackAttributionEvent(
                eventTerminalState = "tmax", attributionFromFirstStart = true
            )
            saveConfigAttribution(adConfig)

            AttributionLog.log(
                lvl = Level.INFO, msg = "Allow init ads: attribution timeout ${
                    adConfig.attributionTimeout.inWholeSeconds
                } sec"
            )
            initAdsSignal.complete(Unit)
        }
    }

    /**
     * Compares against the newest set when one is stored, otherwise against the first set; a
     * difference stores the event as newest and tracks "change" from the newest set.
     */
    private fun updateIfChanged(data: AttributionData) {
        val params = attributionStorage
        val attributionDataNotChanged = if (params.newNetwork.isStored) {
            data.network == params.newNetwork.value &&
                    data.campaign == params.newCampaign.value &&
                    doublesEqual(data.costAmount, params.newCostAmount.value)
        } else {
            data.network == params.network.value &&
                    data.campaign == params.campaign.value &&
                    doublesEqual(data.costAmount, params.costAmount.value)
        }

        if (attributionDataNotChanged) {
            AttributionLog.log(lvl = Level.FINE, msg = "attribution data not changed")
        } else {
            AttributionLog.log(lvl = Level.FINE, msg = "update attribution data")
            saveAttribution(data)
            trackAttributionEvent("change")
        }
    }

    /**
     * Write-once: the first attribution is never overwritten here once a network value is stored.
     */
    private fun saveFirstAttribution(data: AttributionData) {
        val params = attributionStorage
        if (!params.network.isStored) {
            params.network.setValue(value = data.network)
            params.campaign.setValue(value = data.campaign)
            params.costAmount.setValue(value = data.costAmount)
        }
    }

    /**
     * Without force, config values fill the first attribution only when it is empty; force
     * overwrites stored values.
     */
    private fun saveConfigAttribution(adConfig: AdAttributionConfig, force: Boolean = false) {
        val networkData = attributionStorage
        if (!networkData.network.isStored || force) {
            networkData.network.setValue(value = adConfig.byNetwork)
            networkData.campaign.setValue(value = adConfig.byCampaign)
            networkData.costAmount.setValue(value = adConfig.byCostAmount)
        }
    }

    /**
     * attributionFromFirstStart selects the first set; otherwise the newest set is reported.
     */
    private fun trackAttributionEvent(
        eventTerminalState: String, adjustDuration: Long? = null,
        attributionFromFirstStart: Boolean = false
    ) {
        val networkData = attributionStorage
        if (attributionFromFirstStart) {
            eventTracker.trackAdAttribution(
                networkData.network.value,
                networkData.campaign.value,
                networkData.costAmount.value,
                eventTerminalState,
                adjustDuration
            )
        } else {
            eventTracker.trackAdAttribution(
                networkData.newNetwork.value,
                networkData.newCampaign.value,
                networkData.newCostAmount.value,
                eventTerminalState,
                adjustDuration
            )
        }
    }

    /**
     * Always overwrites the newest set, leaving the first attribution untouched.
     */
    private fun saveAttribution(data: AttributionData) {
        val networkData = attributionStorage
        networkData.newNetwork.setValue(value = data.network)
        networkData.newCampaign.setValue(value = data.campaign)
        networkData.newCostAmount.setValue(value = data.costAmount)
    }
}

/**
 * Null, infinite and NaN all count as "no amount" and match each other; for example null and NaN
 * give true, 1.5 and 1.5 give true, and null and 0.0 give false.
 */
private fun doublesEqual(double1: Double?, double2: Double?) =
    (
            (double1 == null || double1.isInfinite() || double1.isNaN()) &&
                    (double2 == null || double2.isInfinite() || double2.isNaN())
            ) || double1 == double2
