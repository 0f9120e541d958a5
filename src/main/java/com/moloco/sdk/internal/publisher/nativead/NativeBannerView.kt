/*
 * Wraps a generic BannerView for native banners and adds it as a child that fills this view.
 * Loading, the loaded check, the shown state and the show listener are all delegated to that inner
 * view, which is built around a NativeAdFactory made from the config. setCreateAdObjectStartTime
 * writes to the same LoadTiming object the inner view was given. Destroy tears down the inner view
 * and then detaches it.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import com.moloco.sdk.internal.publisher.BannerView
import com.moloco.sdk.internal.publisher.LoadTiming
import com.moloco.sdk.internal.publisher.NativeAdHost
import com.moloco.sdk.internal.services.AnalyticsTracker
import com.moloco.sdk.internal.services.events.EventService
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.service_locator.UtilityServices
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererStub
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeBannerState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererContext
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import l00.w1_2

/**
 * [NativeBannerView] can be used to load and show Native Banner ad.
 */
@SuppressLint("ViewConstructor")
internal class NativeBannerView(
    context: Context,
    appLifecycleTrackerService: AnalyticsTracker,
    eventService: EventService,
    adUnitId: String,
    bannerAutoRefreshOff: Boolean,
    config: BannerConfig,
    rendererDependencies: AdRendererDependencies,
    rendererContext: AdRendererContext,
    persistentHttpRequest: PersistentHttpRequest,
    private val loadTiming: LoadTiming,
) : NativeBanner(context), NativeAdHost {

    /**
     * Built by a property initializer, so it exists before init adds it. It shares loadTiming with
     * this view's start-time accessors.
     */
    private val bannerView: BannerView<NativeBannerState> = BannerView(
        context,
        appLifecycleTrackerService,
        eventService,
        adUnitId,
        bannerAutoRefreshOff,
        rendererContext,
        NativeAdFactory(config, rendererDependencies, persistentHttpRequest),
        NativeAdShowListenerFactory(),
        AdRendererStub(null),
        loadTiming,
        UtilityServices.defaultSettings.value,
    )

    init {
        // MATCH_PARENT sizing makes the inner banner fill whatever size the host gives this view.
        addView(
            bannerView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

    /**
     * Taken from config, the same object passed to NativeAdFactory.
     */
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements = config.requirements

    /**
     * No listener is stored here; it lives on the inner banner view.
     */
    override var adShowListener: BannerAdShowListener?
        get() = bannerView.adShowListener
        set(listener) {
            bannerView.adShowListener = listener
        }

    /**
     * Reads back what setCreateAdObjectStartTime wrote to the shared loadTiming.
     */
    fun getCreateAdObjectStartTime(): Long {
        return loadTiming.createAdObjectStartTime
    }

    override fun setCreateAdObjectStartTime(startTime: Long) {
        loadTiming.createAdObjectStartTime = startTime
    }

    /**
     * Asks the inner view's loader directly.
     */
    override val isLoaded: Boolean
        get() = bannerView.adLoader.isLoaded

    override fun load(
        bidResponseJson: String,
        listener: AdLoad.Listener?
    ) {
        // Unlike NativeAdImpl, no timer is started here; the response and listener go straight to
        // the inner view.
        bannerView.load(bidResponseJson, listener)
    }

    override val isViewShown: w1_2<Boolean>
        get() = bannerView.isViewShown

    /**
     * The inner view is destroyed while still attached, then removed from this view.
     */
    override fun destroy() {
        bannerView.destroy()
        removeView(bannerView)
    }

    /**
     * rendererContext is a plain constructor parameter, not a property, so the config does not
     * keep it.
     */
    class BannerConfig(
        val adRenderer: NativeBannerRenderer,
        rendererContext: AdRendererContext,
        val requirements: NativeAdOrtbRequestRequirements.Requirements,
    )
}
