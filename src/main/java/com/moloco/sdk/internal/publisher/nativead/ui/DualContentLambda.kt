/*
 * Builds restart blocks that let Compose recompose the small icon label and the companion ad
 * player on their own, each re-running its composable with the captured arguments.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.CompanionAd

// Restart blocks: re-invoke the composable with the captured $changed flags plus the force bit.
internal fun SmallImageLabelLambda(modifier: Modifier, text: String, provider: NativeAdLayout, changed: Int): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    IconImageSmall(modifier, text, provider, composer, changed or 0x1)
}

/**
 * With changed = 4, the call receives 5, so only the lowest bit is added and the captured flags
 * stay intact.
 */
internal fun PlayerLambda(data: CompanionData, cta: () -> Unit, modifier: Modifier, changed: Int): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    CompanionAd(data, cta, modifier, composer, changed or 0x1)
}
