package com.moloco.sdk.internal

import androidx.compose.ui.graphics.Color

/** Stand-in for the Moloco SDK's accent color of ad buttons. */
val accentColor = Color(0xFF1A73E8)
