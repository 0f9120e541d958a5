/*
 * Adds click handling to a modifier only when a callback is supplied.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

internal fun Modifier.clickableIfNotNull(onClick: (() -> Unit)?): Modifier {
    return onClick?.let { this.clickable(onClick = it) } ?: this
}
