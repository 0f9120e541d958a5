package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

/** Stand-in for the Moloco SDK's renderer dependencies (its view visibility tracker); only handed on. */
class AdRendererDependencies
