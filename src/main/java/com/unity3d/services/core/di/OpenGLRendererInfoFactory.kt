/*
 * Wraps the session repository from the registry in GetAndroidOpenGLRendererInfo and returns it as
 * GetOpenGLRendererInfo, creating a new instance on every invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

internal class OpenGLRendererInfoFactory(private val registry: ServicesRegistry) : Function0<GetOpenGLRendererInfo> {
    override fun invoke(): GetOpenGLRendererInfo {
        return GetAndroidOpenGLRendererInfo(
            sessionRepository = registry.resolveService(ServiceKey("", SessionRepository::class))
        )
    }
}
