package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererContext
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonServices
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Stand-in for the Moloco SDK's load state of a VAST ad. */
sealed class VastAdState {
    object Loading : VastAdState()
    object Ready : VastAdState()
    class AssetLoadError(val reason: String) : VastAdState()
}

/** Stand-in for the Moloco SDK's VAST ad renderer: loads the ad's media on start, reports its state. */
interface VastAdRenderer {
    val renderState: StateFlow<VastAdState>
    fun start()
    fun destroy()
}

/**
 * Stand-in for the Moloco SDK's VAST renderer factory. No media is fetched here: a started ad with
 * VAST XML is ready at once, one without fails to load its asset.
 */
object VastAdRendererFactory {
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    fun createRenderer(
        vastXml: String,
        adContext: AdRendererContext,
        context: Context,
        customUserEventBuilderService: ButtonServices,
        mute: Boolean,
        autoReplay: Boolean,
        skipAfterSeconds: Int,
        closeAfterSeconds: Int,
        ctaDelaySeconds: Int,
        showProgress: Boolean,
        showCta: Boolean,
    ): VastAdRenderer = object : VastAdRenderer {
        override val renderState = MutableStateFlow<VastAdState>(VastAdState.Loading)

        override fun start() {
            renderState.value = if (vastXml.isBlank()) VastAdState.AssetLoadError("no VAST") else VastAdState.Ready
        }

        override fun destroy() {}
    }
}
