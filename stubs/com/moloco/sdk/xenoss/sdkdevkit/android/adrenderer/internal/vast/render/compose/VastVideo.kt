package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer

/** Stand-in for the Moloco SDK's click handlers of a VAST video (video, companion, CTA). */
class VastVideoState(val onVideoClick: (() -> Unit)?, val onCompanionClick: (() -> Unit)?, val onCtaClick: (() -> Unit)?)

/**
 * Stand-in for the Moloco SDK's VAST video player: no video plays here, so it is the player's area
 * in [backgroundColor], described as "video"; [overlay] and the controls are drawn over it.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
fun VastVideo(
    ad: VastAdRenderer,
    modifier: Modifier,
    backgroundColor: Color,
    overlay: (@Composable () -> Unit)?,
    muteButton: (@Composable () -> Unit)?,
    replayButton: (@Composable () -> Unit)?,
    progressBar: (@Composable () -> Unit)?,
    vastVideoState: VastVideoState,
    ctaButton: (@Composable () -> Unit)?,
    viewVisibilityTracker: AdRendererDependencies,
) {
    Box(modifier.background(backgroundColor).semantics { contentDescription = "video" }) {
        listOfNotNull(overlay, muteButton, replayButton, progressBar, ctaButton).forEach { it() }
    }
}
