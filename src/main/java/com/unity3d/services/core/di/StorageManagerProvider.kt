package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidStorageManager
import com.unity3d.ads.core.data.manager.StorageManager

/**
 * Supplies a StorageManager by constructing a new AndroidStorageManager on every invoke.
 */
internal object StorageManagerProvider : () -> StorageManager {
    override fun invoke(): StorageManager {
        return AndroidStorageManager()
    }
}
