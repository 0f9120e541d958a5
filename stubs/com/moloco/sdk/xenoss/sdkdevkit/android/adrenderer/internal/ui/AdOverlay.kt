package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda

/** Stand-in for the Moloco SDK's default ad overlay: the composable drawn over an ad (none here). */
@Composable
fun createAdOverlay(): ComposableLambda = rememberComposableLambda(0x4d4f4c4f, true, {})
