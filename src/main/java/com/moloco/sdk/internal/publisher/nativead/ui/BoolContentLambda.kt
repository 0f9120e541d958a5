package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Restart block: re-invokes the composable with the captured $changed flags plus the force bit.
internal fun BoolContentLambda(
    modifier: Modifier,
    enabled: Boolean,
    changed: Int
): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    NativeIcon.Star(modifier, enabled, composer, changed or 0x1)
}
