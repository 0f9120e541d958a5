/*
 * Provides VolumeChange as a new VolumeChangeContentObserver, which needs no registry services, so
 * this provider is a plain object.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.device.VolumeChange
import com.unity3d.services.core.device.VolumeChangeContentObserver

internal object ServiceProviderInitialize140 : Function0<VolumeChange> {
    override operator fun invoke(): VolumeChange {
        return VolumeChangeContentObserver()
    }
}
