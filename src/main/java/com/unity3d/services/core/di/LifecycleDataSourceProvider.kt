package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.AndroidLifecycleDataSource
import com.unity3d.ads.core.data.datasource.LifecycleDataSource

/**
 * Constructs a new AndroidLifecycleDataSource on each invoke; as an object it can be passed
 * wherever a factory function is expected.
 */
internal object LifecycleDataSourceProvider : () -> LifecycleDataSource {
    override operator fun invoke(): LifecycleDataSource {
        return AndroidLifecycleDataSource()
    }
}
