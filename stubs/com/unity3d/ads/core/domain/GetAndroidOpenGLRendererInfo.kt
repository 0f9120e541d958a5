package com.unity3d.ads.core.domain

/** Stand-in for the Unity Ads SDK's GetAndroidOpenGLRendererInfo (an ad service, not rebuilt): what the vendored service providers create or resolve. */
open class GetAndroidOpenGLRendererInfo(val sessionRepository: Any?) : com.unity3d.ads.core.domain.GetOpenGLRendererInfo
