/*
 * Renders the medium native template by nesting NativeMediumContent inside NativeContainer. The
 * 19.dp value below is shared across the package as padding.
 */
@file:JvmName("NativeMediumKt")

package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun NativeMedium(
    modifier: Modifier?,
    data: NativeAssetData,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Whether a subtitle exists is passed to the container, and the compact flag it hands back is
    // forwarded to the content.
    NativeContainer(modifier, data.subtitle != null, data.onClick, data.privacyIcon) { compact ->
        NativeMediumContent(compact, data, content)
    }
}

val padding = 19.dp
