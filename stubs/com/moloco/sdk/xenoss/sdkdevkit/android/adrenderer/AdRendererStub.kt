package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

/** Stand-in for the Moloco SDK's web view settings of a static (HTML) ad renderer; [options] are handed on. */
class AdRendererStub(val options: Any?) : AdWebViewConfig()
