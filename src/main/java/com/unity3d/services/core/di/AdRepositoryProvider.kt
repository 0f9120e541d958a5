/*
 * Supplies an AdRepository by constructing a new AndroidAdRepository on every invoke, with no
 * dependencies to resolve.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.AndroidAdRepository

internal object AdRepositoryProvider : () -> AdRepository {
    override fun invoke(): AdRepository {
        return AndroidAdRepository()
    }
}
