package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Restart block: re-invokes the composable with the captured $changed flags plus the force bit.
internal fun SponsorLabelLambda(modifier: Modifier, changed: Int): (Composer, Int) -> Unit = { composer: Composer, _: Int ->
    SponsorLabel(
        modifier = modifier,
        composer = composer,
        changed = changed or 0x1,
    )
}
