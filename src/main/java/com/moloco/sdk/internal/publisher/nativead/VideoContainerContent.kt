/*
 * Renders a native ad's video in Compose by passing the VAST renderer to a VideoPlayer on a black
 * background. The player gets a mute toggle drawn with two-tone volume icons and a playback check
 * built from a shared lambda. The click handler fills all three slots of VastVideoState, so
 * everything those slots report reaches one object. The renderer dependencies act as the event
 * sink.
 */
package com.moloco.sdk.internal.publisher.nativead

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.lorrafen.hidden.spots.R
import com.moloco.sdk.internal.publisher.nativead.ui.LambdaHolder
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastVideoState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VideoPlayer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.muteButton

internal class VideoContainerContent(
    private val videoController: NativeAdForMediationImpl.VideoClickHandler,
    private val mediaState: VastAdRenderer,
    private val eventSink: AdRendererDependencies
) {
    @Composable
    operator fun invoke(modifier: Modifier) = VideoPlayer(
        mediaState,
        modifier = modifier,
        backgroundColor = Color.Black,
        videoState = VastVideoState(
            videoController,
            videoController,
            videoController
        ),
        controlsContent = muteButton(
            muteIconPlaceholderColor = Color.White,
            disableIcon = painterResource(R.drawable.moloco_twotone_volume_off_24),
            enableIcon = painterResource(R.drawable.moloco_twotone_volume_up_24)
        ),
        playChecker = defaultPlaybackControl(LambdaHolder.contentLambda),
        eventSink = eventSink
    )
}
