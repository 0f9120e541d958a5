/*
 * Shows a VAST video ad in the medium native template, filling the slot that NativeMedium gives
 * its content lambda inside the container. The video gets no mute, replay, progress or CTA
 * controls. Its click handling and all three arguments of its VastVideoState come from the same
 * viewProvider.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.clickableIfNotNull
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRendererDependencies
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastVideo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastVideoState

@Composable
internal fun NativeMediumVideo(
    modifier: Modifier?,
    videoContent: NativeVideoContent,
    viewVisibilityTracker: AdRendererDependencies,
) {
    NativeMedium(modifier, videoContent) {
        // weight(1f) lets the video take the height left over in the enclosing column, and the
        // 19.dp side inset lines it up with the rest of the medium template.
        val videoModifier = Modifier
            .padding(horizontal = padding, vertical = 6.dp)
            .weight(1f)
            .fillMaxWidth()
        VastVideo(
            videoContent.video.vastAd,
            videoModifier.clickableIfNotNull(videoContent.video.viewProvider),
            Color.Black,
            null,
            muteButton = null,
            replayButton = null,
            progressBar = null,
            vastVideoState = VastVideoState(
                videoContent.video.viewProvider,
                videoContent.video.viewProvider,
                videoContent.video.viewProvider,
            ),
            ctaButton = null,
            viewVisibilityTracker = viewVisibilityTracker,
        )
    }
}
