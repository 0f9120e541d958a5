package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdLayout

// Restart block: re-invokes the composable with the captured $changed flags plus the force bit.
internal fun ImageLabelLambda(modifier: Modifier, text: String, shape: RoundedCornerShape, provider: NativeAdLayout, changed: Int):
    (Composer, Int) -> Unit = { composer: Composer, _: Int ->
        IconImage(modifier, text, shape, provider, composer, changed or 0x1)
    }
