/*
 * Acts as a function object that builds a NativeAdRenderer for one bid. Values that stay fixed for
 * the factory are held as constructor fields: the banner config, the renderer dependencies and the
 * persistent HTTP transport. The context, button services, bid and link handler arrive with each
 * call. The renderer gets only the bid's adm markup, not the whole bid, along with the shared
 * ImpressionUrlTransformers.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdWebViewConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ImpressionUrlTransformers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

/**
 * Each invoke creates a new renderer and nothing is cached, so two calls for the same bid give two
 * separate renderers.
 */
internal class NativeAdFactory(
    private val adSource: NativeBannerView.BannerConfig,
    private val rendererConfig: AdRendererDependencies,
    private val persistentRequest: PersistentHttpRequest,
) : (Context, ButtonServices, Bid, ExternalLinkHandler, AdWebViewConfig) -> NativeAdRenderer {
    // The last parameter is not used.
    override fun invoke(
        context: Context,
        customUsrEvtSrv: ButtonServices,
        bid: Bid,
        externalLinkHandler: ExternalLinkHandler,
        adWebViewConfig: AdWebViewConfig,
    ): NativeAdRenderer = NativeAdRenderer(
        context,
        customUsrEvtSrv,
        bid.adm,
        adSource.adRenderer,
        rendererConfig,
        externalLinkHandler,
        persistentRequest,
        ImpressionUrlTransformers,
    )
}
