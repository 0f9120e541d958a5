/*
 * A singleton factory that needs no registry: each invoke returns a new
 * GetAndroidSharedDataTimestamps built without dependencies.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal object SharedDataTimestampsFactory : Function0<GetSharedDataTimestamps> {
    override fun invoke(): GetSharedDataTimestamps {
        return GetAndroidSharedDataTimestamps()
    }
}
