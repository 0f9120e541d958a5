/*
 * Holds a shared composable that draws a video's play/pause toggle in the bottom center of a box,
 * given the current play state and a click callback.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.lorrafen.hidden.spots.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ImageButton

@Suppress("FunctionName", "ObjectPropertyName")
internal class ComposableSingletons {
    /**
     * The lambda lives in the companion, so it is created once and reused rather than rebuilt on
     * each call.
     */
    companion object {
        /**
         * Play/Pause Modifier and Button customization
         */
        val `lambda-1`: @Composable (BoxScope.(Boolean, () -> Unit) -> Unit) =
                {
                    play,
                    onClick ->
                    Crossfade(targetState = play, modifier = Modifier.align(Alignment.BottomCenter).padding(4.dp)) { play ->
                        if (play) {
                            // While playing, the pause icon is shown, so a tap pauses; Crossfade
                            // animates between the two icons whenever the play state flips.
                            ImageButton(
                                painter = painterResource(id = R.drawable.moloco_twotone_pause_24),
                                onClick = onClick,
                                contentDescription = "play/pause",
                                tint = Color.White,
                            )
                        } else {
                            // When not playing, the play arrow is shown; both branches share one
                            // click callback, so the caller decides what a tap toggles.
                            ImageButton(painter = painterResource(id = R.drawable.moloco_twotone_play_arrow_24), onClick = onClick, contentDescription = "play/pause", tint = Color.White)
                        }
                    }
                }
    }
}
