package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.content.Context

/** Stand-in for the Moloco SDK's ad renderer context: the context ads are rendered in. */
class AdRendererContext(val context: Context)
